// Stand-in for Firebase Dynamic Links (see FirebaseDynamicLinks): builds a link to share.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {
    public static class Builder {
        private Uri longLink;

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        /** No link-shortening service is reachable, so the short link is the long link itself. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            // Completes at once, whereas Firebase makes a network request.
            return Tasks.forResult(new ShortDynamicLink(longLink));
        }
    }
}
