/*
 * Builds a program row by inflating the list item layout, binding a hand-built program and reading
 * back the views the row fills in. A program that started 20 minutes ago and runs one hour shows
 * its progress, rating, start time and channel number, and a tap passes the same object to the
 * listener. A program starting in an hour, with no rating and no channel numbers, hides all three
 * of those views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Calendar;

import elleria.R;
import elleria.library.model.gson.ImageTemplate;
import elleria.library.model.gson.channel.ChannelLite;
import elleria.library.model.gson.program.ProgramLite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A program row of the home lists: time, progress while on air, rating, channel number, and the
 * tap handed to the list's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgramRowTest {

    /**
     * A one-element array lets the listener lambda record the tapped program; JUnit makes a new
     * instance per test, so it starts each test as null.
     */
    private final ProgramLite[] tapped = new ProgramLite[1];

    private ProgramItemView row() {
        // The application is wrapped in AppTheme so the layout inflates with that theme's
        // attributes.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(context);
        // The parent only supplies layout params; attachToRoot is false, so the view is not added
        // to it.
        View view = LayoutInflater.from(context).inflate(R.layout.card_list_item, parent, false);
        // The last argument is the tap listener: it stores the program in tapped and ignores the
        // second argument.
        return new ProgramItemView(view, Calendar.getInstance(), "large", "thumb", new ImageOptions(), null,
                (program, extra) -> tapped[0] = program);
    }

    /**
     * Start is in epoch seconds and duration in seconds, as the tests pass them.
     */
    private static ProgramLite program(long start, int duration, double rate) {
        ProgramLite program = new ProgramLite();
        program.Title = "Le journal";
        program.Timestamp = start;
        program.Duration = duration;
        program.Rate = rate;
        program.Image = new ImageTemplate("");
        program.Channel = new ChannelLite();
        program.Channel.Image = new ImageTemplate("");
        program.Channel.CanalNumbers = new SparseIntArray();
        // Channel number 5 is stored under key -2, the same key both tests pass to bind, so the
        // row reads "5" from this entry.
        program.Channel.CanalNumbers.put(-2, 5);
        return program;
    }

    @Test
    public void aProgramOnAirShowsItsProgressRatingAndChannelNumberAndOpensOnTap() {
        ProgramItemView row = row();
        // Seconds, to match Timestamp: with a start 1200 s ago and 3600 s of duration, the
        // expected progress is 1200 of 3600, with a delta of 2 for the seconds that pass before
        // bind.
        long now = System.currentTimeMillis() / 1000;
        ProgramLite program = program(now - 1200, 3600, 2.5);

        row.bind(program, false, -2);

        ProgressBar duration = row.itemView.findViewById(R.id.duration);
        assertEquals(View.VISIBLE, duration.getVisibility());
        assertEquals(3600, duration.getMax());
        assertEquals(1200, duration.getProgress(), 2);
        RatingBar rating = row.itemView.findViewById(R.id.rating_tl);
        assertEquals(View.VISIBLE, rating.getVisibility());
        // A rate of 2.5 is expected as progress 5, twice the rate.
        assertEquals(5, rating.getProgress());
        assertEquals("5", ((TextView) row.itemView.findViewById(R.id.item_number_canal)).getText().toString());
        // The start is turned back into milliseconds so the expected text uses the same HH:mm
        // formatting as the row.
        assertEquals(DateFormatter.formatMillis((now - 1200) * 1000, "HH:mm"),
                ((TextView) row.itemView.findViewById(R.id.hour)).getText().toString());

        row.itemView.performClick();
        assertSame(program, tapped[0]);
    }

    @Test
    public void aLaterUnratedProgramShowsNeitherProgressNorRating() {
        ProgramItemView row = row();
        // Starts one hour from now, so it is not on air; a rate of -1 and null channel numbers
        // cover the unrated case with no number.
        ProgramLite program = program(System.currentTimeMillis() / 1000 + 3600, 3600, -1);
        program.Channel.CanalNumbers = null;

        row.bind(program, false, -2);

        assertEquals(View.GONE, row.itemView.findViewById(R.id.duration).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.rating_tl).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.item_info_holder).getVisibility());
    }
}
