/*
 * Gates startup on consent to the privacy terms. If the stored "agreePrivacyAgreement" flag is
 * set, it initialises PromoSDK with the current activity and calls the callback at once. Otherwise
 * it builds a dialog whose content carries four coloured clickable links, each opening a web page.
 * Agreeing stores the flag, then runs the same PromoSDK steps and the callback, while disagreeing
 * finishes the activity. The activity comes from ActivityLifecycleTracker, so nothing happens if
 * none has resumed yet.
 */
package com.gallavik.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gallavik.R;
import com.gallavik.auth.ui.BaseDialog;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.StringUtils;

/**
 * Show dialog with user privacy agreement
 */
public class PrivacyAgreement {

    /**
     * Called once consent is known, whether it was stored earlier or has just been given.
     */
    public interface Callback {

        void agree();
    }

    public static void showPrivacyAgreement(final Callback callback) {
        boolean agreePrivacyAgreement = SPUtils.getBoolean("agreePrivacyAgreement", false);
        if (agreePrivacyAgreement) {
            final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            // With no resumed activity, neither the PromoSDK steps nor the callback run, so the
            // permission request and module initialisation in ActivityTracker never start for that
            // resume.
            if (currentActivity == null) return;
            PromoSDK.init(currentActivity.getApplicationContext());
            PromoSDK.onUserAgreed(currentActivity);
            if (callback != null)
                callback.agree();
            return;
        }
        final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) return;
        String privacyAgreement = currentActivity.getString(R.string.tips_privacy_agreement);
        SpannableString spannableString = new SpannableString(privacyAgreement);
        // Each link starts at the index StringUtils.getIndex gives for an opening title bracket
        // and ends one past the index it gives for the closing bracket, because a span's end is
        // exclusive; the four links pass 5 to 8.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super only sets the colour, so the link text is not
                // underlined.
                ds.setColor(Color.parseColor("#2878ff"));
            }

            @Override
            public void onClick(View widget) {
                PrivacyAgreement.openUrl(currentActivity,"https://legal.example/pages/game1/用户协议.html");
            }
        }, StringUtils.getIndex(privacyAgreement, '《', 5) , StringUtils.getIndex(privacyAgreement, '》', 5) + 1 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2878ff"));
            }

            @Override
            public void onClick(View widget) {
                PrivacyAgreement.openUrl(currentActivity,"https://legal.example/pages/game1/隐私政策.html");
            }
        }, StringUtils.getIndex(privacyAgreement, '《', 6) , StringUtils.getIndex(privacyAgreement, '》', 6) + 1 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2878ff"));
            }

            @Override
            public void onClick(View widget) {
                PrivacyAgreement.openUrl(currentActivity,"https://legal.example/pages/game1/儿童隐私保护声明.html");
            }
        }, StringUtils.getIndex(privacyAgreement, '《', 7) , StringUtils.getIndex(privacyAgreement, '》', 7) + 1 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2878ff"));
            }

            @Override
            public void onClick(View widget) {
                PrivacyAgreement.openUrl(currentActivity,"https://legal.example/pages/game1/应用权限说明.html");
            }
        }, StringUtils.getIndex(privacyAgreement, '《', 8) , StringUtils.getIndex(privacyAgreement, '》', 8) + 1 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        new BaseDialog(new BaseDialog.Builder(currentActivity)
                .setTitle(currentActivity.getString(R.string.privacy_agreement_title))
                .setContent(spannableString)
                .setLeftClick(currentActivity.getString(R.string.privacy_agreement_disagree), v -> currentActivity.finish())
                .setRightClick(currentActivity.getString(R.string.privacy_agreement_agree), v -> {
                    // Stored before the callback, so later launches take the early path and skip
                    // the dialog.
                    SPUtils.put("agreePrivacyAgreement", true);
                    PromoSDK.init(currentActivity.getApplicationContext());
                    PromoSDK.onUserAgreed(currentActivity);
                    if (callback != null)
                        callback.agree();
                }).setCancelable(false))
                .showDialog();
    }

    public static void openUrl(Context context, String url){
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, including one that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
