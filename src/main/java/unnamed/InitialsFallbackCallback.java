/*
 * Shows a person's initials in a list row as soon as the photo load starts. It passes the row's
 * views and the person, both captured in getView, to PersonListAdapter.showInitials.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import elleria.section.star.library.model.PersonDetail;

final class InitialsFallbackCallback extends ImageLoadCallback {
    final PersonListAdapter adapter;
    final PersonViewHolder holder;
    final PersonDetail person;

    InitialsFallbackCallback(PersonListAdapter adapter, PersonViewHolder holder, PersonDetail person) {
        this.adapter = adapter;
        this.holder = holder;
        this.person = person;
    }

    @Override
    public final void onLoadStart() {
        ImageView photoView = holder.photoView;
        TextView initialsView = holder.initialsView;
        PersonListAdapter.showInitials(photoView, initialsView, person);
    }
}
