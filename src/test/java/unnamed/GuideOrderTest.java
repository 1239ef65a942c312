/*
 * Checks the in-place sorts and filters of ProgramLite on lists built by the helpers below. The
 * sorts order by a channel's number in one package or by start time, and the filters keep the
 * channels of a guide id string, either one program per channel or all of them grouped. Each
 * program only needs a channel id, a number in one package and a timestamp.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elleria.library.model.gson.channel.ChannelLite;
import elleria.library.model.gson.program.ProgramLite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The orders and filters of the program lists: by channel number of a package, by the user's
 * guide, by start time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideOrderTest {

    /**
     * A channel gets a number in a single package. CanalNumbers is keyed by package id, so the
     * channel has no number in any other package.
     */
    private static ChannelLite channel(int id, int packageId, int number) {
        ChannelLite channel = new ChannelLite();
        channel.Id = id;
        channel.CanalNumbers = new SparseIntArray();
        channel.CanalNumbers.put(packageId, number);
        return channel;
    }

    private static ProgramLite program(ChannelLite channel, long timestamp) {
        ProgramLite program = new ProgramLite();
        program.Channel = channel;
        program.Timestamp = timestamp;
        return program;
    }

    /**
     * Reduces a sorted list to its channel ids so that the order can be compared in one assertion.
     */
    private static List<Integer> channelIds(List<ProgramLite> programs) {
        List<Integer> ids = new ArrayList<>();
        for (ProgramLite program : programs) {
            ids.add(program.Channel.Id);
        }
        return ids;
    }

    @Test
    public void programsFollowTheChannelNumbersOfThePackage() {
        ChannelLite first = channel(7, 3, 1);
        ChannelLite second = channel(4, 3, 12);
        ChannelLite third = channel(9, 3, 40);
        // other packages' numbers do not count: this one is 2 in package 5 only
        ChannelLite unnumbered = channel(2, 5, 2);
        List<ProgramLite> programs = new ArrayList<>(Arrays.asList(
                program(third, 0), program(first, 0), program(unnumbered, 0), program(second, 0)));

        // Sorts in place by the channel numbers in package 3. Channel 2 has no number there and
        // comes first, then 1, 12 and 40 give channels 7, 4 and 9.
        ProgramLite.orderByCanalAsc(programs, 3);

        assertEquals(Arrays.asList(2, 7, 4, 9), channelIds(programs));
    }

    @Test
    public void theGuideKeepsOneProgramOfEachOfItsChannelsInItsOrder() {
        ChannelLite a = channel(5, -2, 1);
        ChannelLite b = channel(8, -2, 2);
        ChannelLite c = channel(11, -2, 3);
        List<ProgramLite> programs = new ArrayList<>(Arrays.asList(
                program(a, 100), program(b, 100), program(a, 200), program(c, 100)));

        // Guide "11,5,42" keeps channels in the guide's order. Channel 8 is not in the guide and
        // is dropped, 42 has no program and adds nothing, and channel 5 keeps only its first
        // program, the one at 100, so the result is 11, 5.
        ProgramLite.orderAndFilterByCustomGuid(programs, "11,5,42");

        assertEquals(Arrays.asList(11, 5), channelIds(programs));
        assertEquals(100, programs.get(1).Timestamp);
    }

    @Test
    public void theDaySheetKeepsEveryProgramOfTheGuideChannelsGroupedInItsOrder() {
        ChannelLite a = channel(5, -2, 1);
        ChannelLite b = channel(8, -2, 2);
        List<ProgramLite> programs = new ArrayList<>(Arrays.asList(
                program(a, 100), program(b, 150), program(a, 200), program(channel(3, -2, 9), 50)));

        // All programs of channels 8 and 5 stay, grouped in the guide's order, and channel 3 is
        // dropped. Channel 5's programs keep their order 100 then 200.
        ProgramLite.orderAndFilterByCustomGuidMultiple(programs, "8,5");

        assertEquals(Arrays.asList(8, 5, 5), channelIds(programs));
        assertEquals(200, programs.get(2).Timestamp);
    }

    @Test
    public void programsOfADayRunByStartTime() {
        ChannelLite a = channel(5, -2, 1);
        // 3_000_000_000 is above the int range; it must still sort last, after 60 and 1_000.
        List<ProgramLite> programs = new ArrayList<>(Arrays.asList(
                program(a, 3_000_000_000L), program(a, 60), program(a, 1_000)));

        ProgramLite.orderByDateAsc(programs);

        assertEquals(60, programs.get(0).Timestamp);
        assertEquals(1_000, programs.get(1).Timestamp);
        assertEquals(3_000_000_000L, programs.get(2).Timestamp);
    }
}
