package app.ui.listeners2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.danielstone.materialaboutlibrary.MaterialAboutFragment;
import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

/**
 * Builds the settings screen as cards in this order: app, settings, support, legal, then account
 * only for logged-in users.
 */
public class SettingsScreenProvider extends MaterialAboutFragment {
    public static final int DEFAULT_ID;
    public String selectedLocale;
    public MainActivity.MainViewModel viewModel;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public MaterialAboutList getMaterialAboutList(Context context) {
        MaterialAboutList.Builder listBuilder = new MaterialAboutList.Builder();
        MaterialAboutCard.Builder appCardBuilder = new MaterialAboutCard.Builder();
        MaterialAboutTitleItem.Builder titleBuilder = new MaterialAboutTitleItem.Builder();
        titleBuilder.text(R.string.app_name);
        titleBuilder.icon(R.mipmap.ic_launcher);
        MaterialAboutTitleItem titleItem = titleBuilder.build();
        appCardBuilder.addItem(titleItem);
        MaterialAboutActionItem.Builder versionBuilder = new MaterialAboutActionItem.Builder();
        versionBuilder.text(R.string.version_label);
        versionBuilder.subText(versionName(context));
        versionBuilder.icon(R.drawable.ic_about_version);
        MaterialAboutActionItem versionItem = versionBuilder.build();
        appCardBuilder.addItem(versionItem);
        MaterialAboutCard appCard = appCardBuilder.build();
        listBuilder.addCard(appCard);
        MaterialAboutCard.Builder settingsCardBuilder = new MaterialAboutCard.Builder();
        settingsCardBuilder.title(R.string.settings_label);
        MaterialAboutActionItem.Builder localeBuilder = new MaterialAboutActionItem.Builder();
        localeBuilder.icon(R.drawable.ic_baseline_translate_24);
        localeBuilder.text(R.string.locale_label);
        localeBuilder.setOnClickAction(new OpenLocaleAction(this));
        MaterialAboutActionItem localeItem = localeBuilder.build();
        settingsCardBuilder.addItem(localeItem);
        MaterialAboutActionItem.Builder languageBuilder = new MaterialAboutActionItem.Builder();
        languageBuilder.icon(R.drawable.ic_baseline_language_24);
        languageBuilder.text(R.string.language_label);
        languageBuilder.setOnClickAction(new OpenLanguageAction(this));
        MaterialAboutActionItem languageItem = languageBuilder.build();
        settingsCardBuilder.addItem(languageItem);
        MaterialAboutCard settingsCard = settingsCardBuilder.build();
        listBuilder.addCard(settingsCard);
        MaterialAboutCard.Builder supportCardBuilder = new MaterialAboutCard.Builder();
        supportCardBuilder.title(R.string.support_label);
        // Each support row is added only when its string resource is non-empty; if all four are
        // empty, the support card is built with no rows.
        String str = getString(R.string.support_faq);
        if (!TextUtils.isEmpty(str)) {
            MaterialAboutActionItem.Builder faqBuilder = new MaterialAboutActionItem.Builder();
            faqBuilder.icon(R.drawable.ic_about_faq);
            faqBuilder.text(R.string.faq_label);
            faqBuilder.subText(str);
            faqBuilder.setOnClickAction(new OpenUrlAction(this, str));
            MaterialAboutActionItem faqItem = faqBuilder.build();
            supportCardBuilder.addItem(faqItem);
        }
        String str2 = getString(R.string.support_website);
        if (!TextUtils.isEmpty(str2)) {
            MaterialAboutActionItem.Builder websiteBuilder = new MaterialAboutActionItem.Builder();
            websiteBuilder.icon(R.drawable.ic_about_website);
            websiteBuilder.text(R.string.website_label);
            websiteBuilder.subText(str2);
            websiteBuilder.setOnClickAction(new OpenUrlAction(this, str2));
            MaterialAboutActionItem websiteItem = websiteBuilder.build();
            supportCardBuilder.addItem(websiteItem);
        }
        String str3 = getString(R.string.support_email);
        if (!TextUtils.isEmpty(str3)) {
            MaterialAboutActionItem.Builder emailBuilder = new MaterialAboutActionItem.Builder();
            emailBuilder.icon(R.drawable.ic_about_email);
            emailBuilder.text(R.string.email_label);
            emailBuilder.subText(str3);
            emailBuilder.setOnClickAction(new SendEmailAction(this, str3));
            MaterialAboutActionItem emailItem = emailBuilder.build();
            supportCardBuilder.addItem(emailItem);
        }
        String str4 = getString(R.string.support_phone);
        if (!TextUtils.isEmpty(str4)) {
            MaterialAboutActionItem.Builder phoneBuilder = new MaterialAboutActionItem.Builder();
            phoneBuilder.icon(R.drawable.ic_about_phone);
            phoneBuilder.text(R.string.phone_label);
            phoneBuilder.subText(str4);
            phoneBuilder.setOnClickAction(new DialPhoneAction(this, str4));
            MaterialAboutActionItem phoneItem = phoneBuilder.build();
            supportCardBuilder.addItem(phoneItem);
        }
        MaterialAboutCard supportCard = supportCardBuilder.build();
        listBuilder.addCard(supportCard);
        MaterialAboutCard.Builder legalCardBuilder = new MaterialAboutCard.Builder();
        legalCardBuilder.title(R.string.legal_label);
        MaterialAboutActionItem.Builder privacyBuilder = new MaterialAboutActionItem.Builder();
        privacyBuilder.icon(R.drawable.ic_baseline_link_24);
        privacyBuilder.text(R.string.privacy_policy);
        // Privacy and terms rows are always added, even when their link resources are empty.
        privacyBuilder.subText(getString(R.string.link_privacy_policy));
        privacyBuilder.setOnClickAction(new OpenPrivacyPolicyAction(this));
        MaterialAboutActionItem privacyItem = privacyBuilder.build();
        legalCardBuilder.addItem(privacyItem);
        MaterialAboutActionItem.Builder termsBuilder = new MaterialAboutActionItem.Builder();
        termsBuilder.icon(R.drawable.ic_baseline_link_24);
        termsBuilder.text(R.string.term_of_use);
        termsBuilder.subText(getString(R.string.link_terms_of_use));
        termsBuilder.setOnClickAction(new OpenTermsAction(this));
        MaterialAboutActionItem termsItem = termsBuilder.build();
        legalCardBuilder.addItem(termsItem);
        MaterialAboutCard legalCard = legalCardBuilder.build();
        listBuilder.addCard(legalCard);
        // viewModel is assigned in onCreate, so this method must not run before onCreate or it
        // throws NullPointerException.
        if (this.viewModel.isLoggedIn()) {
            MaterialAboutCard.Builder accountCardBuilder = new MaterialAboutCard.Builder();
            MaterialAboutActionItem.Builder logoutBuilder = new MaterialAboutActionItem.Builder();
            logoutBuilder.text(R.string.logout_label);
            // Logout goes straight to MainActivityCallback, while disabling the account first asks
            // for confirmation through DisableAccountAction.
            logoutBuilder.setOnClickAction(new MainActivityCallback(this));
            MaterialAboutActionItem logoutItem = logoutBuilder.build();
            accountCardBuilder.addItem(logoutItem);
            MaterialAboutActionItem.Builder disableBuilder = new MaterialAboutActionItem.Builder();
            disableBuilder.text(R.string.disable_account_label);
            disableBuilder.setOnClickAction(new DisableAccountAction(this));
            MaterialAboutActionItem disableItem = disableBuilder.build();
            accountCardBuilder.addItem(disableItem);
            MaterialAboutCard accountCard = accountCardBuilder.build();
            listBuilder.addCard(accountCard);
        }
        return listBuilder.build();
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so this view model instance is shared with MainActivity and its
        // other fragments.
        this.viewModel = (MainActivity.MainViewModel) new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }
}
