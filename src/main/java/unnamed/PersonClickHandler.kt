/*
 * Opens the star screen for a clicked person. When the clicked view is an ImageView and the person
 * has an image, it starts a shared-element transition from that image.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import elleria.section.star.library.model.PersonLite

class PersonClickHandler<T>(private val activity: Activity) : ItemCallback<T> {

    override fun onItemClicked(item: T, view: Any?) {
        // The cast throws ClassCastException for any item that is not a PersonLite, whatever T is.
        val person = item as PersonLite
        var transitionOptions: Bundle? = null
        var image: String? = null
        if (view is ImageView) {
            // The image tag is passed on to the star intent. A view that is not an ImageView gives
            // a null image and no transition.
            image = view.getTag(R.id.view_tag_image_derivative) as String?

            if (person.Image.hasImage()) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        view, "animation_identifier_images")
                transitionOptions = options.toBundle()
            }
        }
        val intent = ActivityIntents.createStarIntent(activity, person.Id, image)
        ContextCompat.startActivity(activity, intent, transitionOptions)
    }
}
