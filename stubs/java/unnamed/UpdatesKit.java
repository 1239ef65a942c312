// Stands in for the crash-reporting SDK's beta-updates kit (no updates are offered outside the store) (no registry serves that SDK).
package unnamed;

import android.content.Context;

public final class UpdatesKit extends SdkKit {
    @Override
    protected void onInitialize(Context context) {
    }
}
