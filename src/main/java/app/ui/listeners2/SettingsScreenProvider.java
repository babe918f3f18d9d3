package app.ui.listeners2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

import java.util.List;

/**
 * Builds the settings screen as cards in this order: app, settings, support, legal, then account
 * only for logged-in users.
 */
public class SettingsScreenProvider extends g.h.a.a {
    public static final int DEFAULT_ID;
    public String selectedLocale;
    public MainActivity.MainViewModel viewModel;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public g.h.a.e.b Q(Context context) {
        g.h.a.e.b.b_2 listBuilder = new g.h.a.e.b.b_2();
        g.h.a.e.a.b appCardBuilder = new g.h.a.e.a.b();
        g.h.a.d.d_2.b titleBuilder = new g.h.a.d.d_2.b();
        titleBuilder.a = R.string.app_name;
        titleBuilder.b = R.mipmap.ic_launcher;
        g.h.a.d.d_2 titleItem = new g.h.a.d.d_2(titleBuilder, null);
        List appItems = appCardBuilder.b;
        appItems.add(titleItem);
        g.h.a.d.a.b versionBuilder = new g.h.a.d.a.b();
        versionBuilder.d(R.string.version_label);
        // The version text is a fixed literal, not read from package info, so it changes only when
        // edited here.
        versionBuilder.c = "2.5";
        versionBuilder.b(R.drawable.ic_about_version);
        g.h.a.d.a versionItem = versionBuilder.a();
        List appItems2 = appCardBuilder.b;
        appItems2.add(versionItem);
        g.h.a.e.a appCard = appCardBuilder.a();
        List cards = listBuilder.a;
        cards.add(appCard);
        g.h.a.e.a.b settingsCardBuilder = new g.h.a.e.a.b();
        settingsCardBuilder.b(R.string.settings_label);
        g.h.a.d.a.b localeBuilder = new g.h.a.d.a.b();
        localeBuilder.b(R.drawable.ic_baseline_translate_24);
        localeBuilder.d(R.string.locale_label);
        localeBuilder.a = new OpenLocaleAction(this);
        g.h.a.d.a localeItem = localeBuilder.a();
        List settingsItems = settingsCardBuilder.b;
        settingsItems.add(localeItem);
        g.h.a.d.a.b languageBuilder = new g.h.a.d.a.b();
        languageBuilder.b(R.drawable.ic_baseline_language_24);
        languageBuilder.d(R.string.language_label);
        languageBuilder.a = new OpenLanguageAction(this);
        g.h.a.d.a languageItem = languageBuilder.a();
        List settingsItems2 = settingsCardBuilder.b;
        settingsItems2.add(languageItem);
        g.h.a.e.a settingsCard = settingsCardBuilder.a();
        List cards2 = listBuilder.a;
        cards2.add(settingsCard);
        g.h.a.e.a.b supportCardBuilder = new g.h.a.e.a.b();
        supportCardBuilder.b(R.string.support_label);
        // Each support row is added only when its string resource is non-empty; if all four are
        // empty, the support card is built with no rows.
        String str = getString(R.string.support_faq);
        if (!TextUtils.isEmpty(str)) {
            g.h.a.d.a.b faqBuilder = new g.h.a.d.a.b();
            faqBuilder.b(R.drawable.ic_about_faq);
            faqBuilder.d(R.string.faq_label);
            faqBuilder.c(str);
            faqBuilder.a = new OpenUrlAction(this, str);
            g.h.a.d.a faqItem = faqBuilder.a();
            List supportItems = supportCardBuilder.b;
            supportItems.add(faqItem);
        }
        String str2 = getString(R.string.support_website);
        if (!TextUtils.isEmpty(str2)) {
            g.h.a.d.a.b websiteBuilder = new g.h.a.d.a.b();
            websiteBuilder.b(R.drawable.ic_about_website);
            websiteBuilder.d(R.string.website_label);
            websiteBuilder.c(str2);
            websiteBuilder.a = new OpenUrlAction(this, str2);
            g.h.a.d.a websiteItem = websiteBuilder.a();
            List supportItems2 = supportCardBuilder.b;
            supportItems2.add(websiteItem);
        }
        String str3 = getString(R.string.support_email);
        if (!TextUtils.isEmpty(str3)) {
            g.h.a.d.a.b emailBuilder = new g.h.a.d.a.b();
            emailBuilder.b(R.drawable.ic_about_email);
            emailBuilder.d(R.string.email_label);
            emailBuilder.c(str3);
            emailBuilder.a = new SendEmailAction(this, str3);
            g.h.a.d.a emailItem = emailBuilder.a();
            List supportItems3 = supportCardBuilder.b;
            supportItems3.add(emailItem);
        }
        String str4 = getString(R.string.support_phone);
        if (!TextUtils.isEmpty(str4)) {
            g.h.a.d.a.b phoneBuilder = new g.h.a.d.a.b();
            phoneBuilder.b(R.drawable.ic_about_phone);
            phoneBuilder.d(R.string.phone_label);
            phoneBuilder.c(str4);
            phoneBuilder.a = new DialPhoneAction(this, str4);
            g.h.a.d.a phoneItem = phoneBuilder.a();
            List supportItems4 = supportCardBuilder.b;
            supportItems4.add(phoneItem);
        }
        g.h.a.e.a supportCard = supportCardBuilder.a();
        List cards3 = listBuilder.a;
        cards3.add(supportCard);
        g.h.a.e.a.b legalCardBuilder = new g.h.a.e.a.b();
        legalCardBuilder.b(R.string.legal_label);
        g.h.a.d.a.b privacyBuilder = new g.h.a.d.a.b();
        privacyBuilder.b(R.drawable.ic_baseline_link_24);
        privacyBuilder.d(R.string.privacy_policy);
        // Privacy and terms rows are always added, even when their link resources are empty.
        privacyBuilder.c(getString(R.string.link_privacy_policy));
        privacyBuilder.a = new OpenPrivacyPolicyAction(this);
        g.h.a.d.a privacyItem = privacyBuilder.a();
        List legalItems = legalCardBuilder.b;
        legalItems.add(privacyItem);
        g.h.a.d.a.b termsBuilder = new g.h.a.d.a.b();
        termsBuilder.b(R.drawable.ic_baseline_link_24);
        termsBuilder.d(R.string.term_of_use);
        termsBuilder.c(getString(R.string.link_terms_of_use));
        termsBuilder.a = new OpenTermsAction(this);
        g.h.a.d.a termsItem = termsBuilder.a();
        List legalItems2 = legalCardBuilder.b;
        legalItems2.add(termsItem);
        g.h.a.e.a legalCard = legalCardBuilder.a();
        List cards4 = listBuilder.a;
        cards4.add(legalCard);
        // viewModel is assigned in onCreate, so this method must not run before onCreate or it
        // throws NullPointerException.
        if (this.viewModel.isLoggedIn()) {
            g.h.a.e.a.b accountCardBuilder = new g.h.a.e.a.b();
            g.h.a.d.a.b logoutBuilder = new g.h.a.d.a.b();
            logoutBuilder.d(R.string.logout_label);
            // Logout goes straight to MainActivityCallback, while disabling the account first asks
            // for confirmation through DisableAccountAction.
            logoutBuilder.a = new MainActivityCallback(this);
            g.h.a.d.a logoutItem = logoutBuilder.a();
            List accountItems = accountCardBuilder.b;
            accountItems.add(logoutItem);
            g.h.a.d.a.b disableBuilder = new g.h.a.d.a.b();
            disableBuilder.d(R.string.disable_account_label);
            disableBuilder.a = new DisableAccountAction(this);
            g.h.a.d.a disableItem = disableBuilder.a();
            List accountItems2 = accountCardBuilder.b;
            accountItems2.add(disableItem);
            g.h.a.e.a accountCard = accountCardBuilder.a();
            List cards5 = listBuilder.a;
            cards5.add(accountCard);
        }
        return new g.h.a.e.b(listBuilder, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so this view model instance is shared with MainActivity and its
        // other fragments.
        this.viewModel = (MainActivity.MainViewModel) new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }
}
