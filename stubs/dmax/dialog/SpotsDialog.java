// Small replacement for the spots-dialog library: the version served (0.7) has no Builder.
// build() gives a plain AlertDialog that shows the message while the caller waits.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog {
    public static class Builder {
        private Context context;
        private String message;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(false)
                    .create();
        }
    }
}
