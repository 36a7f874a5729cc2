/*
 * Decides on each call of checkLaunchAndPrompt whether to show a rating dialog, using counters
 * kept in the private apprater preferences. Each call counts a launch and records the first-launch
 * time. From the fourth launch on, once days_until_prompt days have passed since that first
 * launch, the dialog is shown. The same editor is passed into the dialog, whose buttons either
 * stop future prompts or push the deadline one day further, and each press is logged as an Answers
 * custom event.
 */
package com.zendetor.mathsformulasCalc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class RateDialog {
    
    /**
     * Shared with the "Rate later" handler, which stores this value plus one; checkLaunchAndPrompt
     * reloads it from preferences before any prompt it shows.
     */
    private static int daysUntilPrompt = 1;

    public static void checkLaunchAndPrompt(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        
        daysUntilPrompt = prefs.getInt("days_until_prompt", 2);
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0);
        launch_count++;
        editor.putLong("launch_count", launch_count);
        
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch is recorded yet, so the first call stores the current time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Example: with the default of 2 days, the deadline is first launch plus 172,800,000 ms; a
        // fourth launch one day in stays silent, and a fifth three days in prompts.
        if (launch_count >= 4) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (daysUntilPrompt * 24L * 60 * 60 * 1000)) {
                showRatePrompt(context, editor);
            }
        }
        // Runs after showRatePrompt returns, so the launch count and first-launch time are saved
        // even while the dialog is still open.
        editor.apply();
    }
    
    public static void showRatePrompt(final Context context, final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(context)
                .setMessage("If you enjoy using Maths formulas, please support our app by giving us a good rating in the app store. " +
                        "\n Thank you!!")
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Rate Maths formulas")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.formulas")));
                        } catch (ActivityNotFoundException ex) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.formulas")));
                        }
                        dialog.dismiss();
                        Answers.getInstance().logCustom(new CustomEvent("Rate Dialog").putCustomAttribute("Button", "Rate now"));
                    }
                })
                .setNegativeButton("Rate later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (editor != null) {
                            // The wait is counted from the first launch, not from now, so 2
                            // becomes 3 and the next prompt can come on the next launch after day
                            // three.
                            editor.putInt("days_until_prompt", daysUntilPrompt + 1);
                            editor.apply();
                        }
                        dialog.dismiss();
                        Answers.getInstance().logCustom(new CustomEvent("Rate Dialog").putCustomAttribute("Button", "Remind later"));
                    }
                })
                .setCancelable(false)
                .create().show();
    }
}
