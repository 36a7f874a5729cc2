/*
 * Starts the device's mail app with a new message to the feedback address from the string
 * resources and the given subject.
 */
package com.zendetor.mathsformulasCalc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a mail to the app's feedback address.
 */
class FeedbackMailer {

    /**
     * @param subjectId the string resource of the mail's subject
     */
    static void sendMail(Context context, int subjectId) {
        // ACTION_SENDTO with a mailto: URI lets only mail apps handle the intent.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_address)));
        mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(subjectId));
        context.startActivity(mail);
    }
}
