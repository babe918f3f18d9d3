/*
 * Settings screen built as a card list. onCreate takes the activity-scoped MainViewModel. Each
 * call to getMaterialAboutList builds the cards in order: app title and version, locale and
 * language, support contacts, legal links, and an account card only while logged in. Click actions
 * are small objects that keep a reference to this fragment, so they can reach its context and
 * ViewModel when tapped. The support items depend on string resources and the account card on the
 * login state, both read at build time.
 */
package app.ui.listeners2;

import android.content.Context;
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

public class SettingsScreenProvider extends MaterialAboutFragment {
    public String selectedLocale;
    /**
     * Assigned in onCreate; getMaterialAboutList dereferences it, so the list can only be built
     * after onCreate has run.
     */
    public MainActivity.MainViewModel viewModel;

    @Override
    public MaterialAboutList getMaterialAboutList(Context context) {
        MaterialAboutList.Builder listBuilder = new MaterialAboutList.Builder();
        MaterialAboutCard.Builder appCardBuilder = new MaterialAboutCard.Builder();
        MaterialAboutTitleItem.Builder titleBuilder = new MaterialAboutTitleItem.Builder();
        // Title item fields are set directly on the builder, which is then passed to the item's
        // constructor rather than built.
        titleBuilder.text = R.string.app_name;
        titleBuilder.icon = R.mipmap.ic_launcher;
        MaterialAboutTitleItem titleItem = new MaterialAboutTitleItem(titleBuilder);
        appCardBuilder.items.add(titleItem);
        MaterialAboutActionItem.Builder versionBuilder = new MaterialAboutActionItem.Builder();
        versionBuilder.text(R.string.version_label);
        // The version shown is this fixed literal, not a value read at runtime.
        versionBuilder.subText = "2.5";
        versionBuilder.icon(R.drawable.ic_about_version);
        MaterialAboutActionItem versionItem = versionBuilder.build();
        appCardBuilder.items.add(versionItem);
        MaterialAboutCard appCard = appCardBuilder.build();
        listBuilder.cards.add(appCard);
        MaterialAboutCard.Builder settingsCardBuilder = new MaterialAboutCard.Builder();
        settingsCardBuilder.title(R.string.settings_label);
        MaterialAboutActionItem.Builder localeBuilder = new MaterialAboutActionItem.Builder();
        localeBuilder.icon(R.drawable.ic_baseline_translate_24);
        localeBuilder.text(R.string.locale_label);
        // The locale and language items always appear, each with an action object that keeps a
        // reference to this fragment.
        localeBuilder.onClickAction = new OpenLocaleAction(this);
        MaterialAboutActionItem localeItem = localeBuilder.build();
        settingsCardBuilder.items.add(localeItem);
        MaterialAboutActionItem.Builder languageBuilder = new MaterialAboutActionItem.Builder();
        languageBuilder.icon(R.drawable.ic_baseline_language_24);
        languageBuilder.text(R.string.language_label);
        languageBuilder.onClickAction = new OpenLanguageAction(this);
        MaterialAboutActionItem languageItem = languageBuilder.build();
        settingsCardBuilder.items.add(languageItem);
        MaterialAboutCard settingsCard = settingsCardBuilder.build();
        listBuilder.cards.add(settingsCard);
        MaterialAboutCard.Builder supportCardBuilder = new MaterialAboutCard.Builder();
        supportCardBuilder.title(R.string.support_label);
        // Each support item is added only when its string resource is non-empty. If all four are
        // empty, the support card is still added with just its title.
        String faqUrl = getString(R.string.support_faq);
        if (!TextUtils.isEmpty(faqUrl)) {
            MaterialAboutActionItem.Builder faqBuilder = new MaterialAboutActionItem.Builder();
            faqBuilder.icon(R.drawable.ic_about_faq);
            faqBuilder.text(R.string.faq_label);
            faqBuilder.subText(faqUrl);
            // The same URL serves as the visible subtitle and as the target passed to the action.
            faqBuilder.onClickAction = new OpenUrlAction(this, faqUrl);
            MaterialAboutActionItem faqItem = faqBuilder.build();
            supportCardBuilder.items.add(faqItem);
        }
        String websiteUrl = getString(R.string.support_website);
        if (!TextUtils.isEmpty(websiteUrl)) {
            MaterialAboutActionItem.Builder websiteBuilder = new MaterialAboutActionItem.Builder();
            websiteBuilder.icon(R.drawable.ic_about_website);
            websiteBuilder.text(R.string.website_label);
            websiteBuilder.subText(websiteUrl);
            websiteBuilder.onClickAction = new OpenUrlAction(this, websiteUrl);
            MaterialAboutActionItem websiteItem = websiteBuilder.build();
            supportCardBuilder.items.add(websiteItem);
        }
        String email = getString(R.string.support_email);
        if (!TextUtils.isEmpty(email)) {
            MaterialAboutActionItem.Builder emailBuilder = new MaterialAboutActionItem.Builder();
            emailBuilder.icon(R.drawable.ic_about_email);
            emailBuilder.text(R.string.email_label);
            emailBuilder.subText(email);
            // E-mail and phone follow the same pattern but use their own action types, which
            // receive the raw resource string.
            emailBuilder.onClickAction = new SendEmailAction(this, email);
            MaterialAboutActionItem emailItem = emailBuilder.build();
            supportCardBuilder.items.add(emailItem);
        }
        String phone = getString(R.string.support_phone);
        if (!TextUtils.isEmpty(phone)) {
            MaterialAboutActionItem.Builder phoneBuilder = new MaterialAboutActionItem.Builder();
            phoneBuilder.icon(R.drawable.ic_about_phone);
            phoneBuilder.text(R.string.phone_label);
            phoneBuilder.subText(phone);
            phoneBuilder.onClickAction = new DialPhoneAction(this, phone);
            MaterialAboutActionItem phoneItem = phoneBuilder.build();
            supportCardBuilder.items.add(phoneItem);
        }
        MaterialAboutCard supportCard = supportCardBuilder.build();
        listBuilder.cards.add(supportCard);
        MaterialAboutCard.Builder legalCardBuilder = new MaterialAboutCard.Builder();
        // Both legal items are always added; their subtitles come from resources, but their
        // actions take only this fragment.
        legalCardBuilder.title(R.string.legal_label);
        MaterialAboutActionItem.Builder privacyBuilder = new MaterialAboutActionItem.Builder();
        privacyBuilder.icon(R.drawable.ic_baseline_link_24);
        privacyBuilder.text(R.string.privacy_policy);
        privacyBuilder.subText(getString(R.string.link_privacy_policy));
        privacyBuilder.onClickAction = new OpenPrivacyPolicyAction(this);
        MaterialAboutActionItem privacyItem = privacyBuilder.build();
        legalCardBuilder.items.add(privacyItem);
        MaterialAboutActionItem.Builder termsBuilder = new MaterialAboutActionItem.Builder();
        termsBuilder.icon(R.drawable.ic_baseline_link_24);
        termsBuilder.text(R.string.term_of_use);
        termsBuilder.subText(getString(R.string.link_terms_of_use));
        termsBuilder.onClickAction = new OpenTermsAction(this);
        MaterialAboutActionItem termsItem = termsBuilder.build();
        legalCardBuilder.items.add(termsItem);
        MaterialAboutCard legalCard = legalCardBuilder.build();
        listBuilder.cards.add(legalCard);
        // Checked on every build, so the account card reflects the login state at the time the
        // list is built.
        if (this.viewModel.isLoggedIn()) {
            MaterialAboutCard.Builder accountCardBuilder = new MaterialAboutCard.Builder();
            MaterialAboutActionItem.Builder logoutBuilder = new MaterialAboutActionItem.Builder();
            logoutBuilder.text(R.string.logout_label);
            // The logout item's action is MainActivityCallback, built with this fragment.
            logoutBuilder.onClickAction = new MainActivityCallback(this);
            MaterialAboutActionItem logoutItem = logoutBuilder.build();
            accountCardBuilder.items.add(logoutItem);
            MaterialAboutActionItem.Builder disableBuilder = new MaterialAboutActionItem.Builder();
            disableBuilder.text(R.string.disable_account_label);
            // Disabling is routed through DisableAccountAction, which asks for confirmation first.
            disableBuilder.onClickAction = new DisableAccountAction(this);
            MaterialAboutActionItem disableItem = disableBuilder.build();
            accountCardBuilder.items.add(disableItem);
            MaterialAboutCard accountCard = accountCardBuilder.build();
            listBuilder.cards.add(accountCard);
        }
        return new MaterialAboutList(listBuilder);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so this fragment shares one MainViewModel instance with the
        // activity and any other fragment scoped the same way.
        this.viewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }
}
