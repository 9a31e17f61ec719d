/*
 * Holds a single process-wide list of "more" menu entries, built once in init in a fixed display
 * order, and hands out filtered or looked-up views of it. Each entry carries a string key that
 * links it to translation lookups and to the updater methods. setTranslatedKeys edits titles on
 * the existing entries, while setAboutUsType and setTermsType swap in a whole new list. Lists
 * returned earlier by the getters keep the old entries, so a caller needs to fetch them again
 * after an update.
 */
package com.norvavio.presentation.screen.more.components

import com.norvavio.data.data.response.defaultResponse.privacy.PrivacyModel
import com.norvavio.presentation.R
import com.norvavio.presentation.navigation.NavigationRoutes

object moreItems {

    /**
     * These keys are what items are matched on in every lookup and update below, so changing a
     * value here detaches the matching entry from translation and from the setters.
     */
    val sign_in = "sign_in"
    val notifications = "notifications"
    val my_account = "my_account"
    val my_list = "my_list"
    val Program_schedule = "programGrid"
    val latest_news = "latest_news"
    val settings = "settings"
    val about_us = "about_us"
    val contact_us = "contact_us"
    val terms = "project_terms"
    val project_privacy = "project_privacy"
    val VisitWebsite = "visit_our_website"
    val terms_of_use = "terms_of_use"


    /**
     * The list is a var because the two type setters replace it instead of changing it in place.
     */
    var items: MutableList<MoreItem> = mutableListOf()

    /**
     * Insertion order is the order the filtered lists come back in, since filter and map keep
     * order.
     */
    init {
        // Typed None, so neither getMemberItems nor getGuestItems returns this entry.
        items.add(
            MoreItem(
                iconResId = R.drawable.ic_sw_more_account,
                title = "sign in",
                titleResId = R.string.sign_in,
                titleKey = sign_in,
                type = MoreItemType.None,
                onClick = NavigationRoutes.CheckEmail.screenRout
            )
        )
        items.add(
            MoreItem(
                iconResId = R.drawable.ic_sw_more_notification,
                title = "Notifications",
                titleResId = R.string.more_notifications,
                titleKey = notifications,
                type = MoreItemType.Both,
                onClick = NavigationRoutes.Notifications.screenRout
            )
        )
        items.add(
            MoreItem(
                iconResId = R.drawable.ic_sw_more_account,
                title = "My account",
                titleResId = R.string.more_my_account,
                titleKey = my_account,
                type = MoreItemType.Member,
                onClick = NavigationRoutes.My_account.screenRout
            )
        )
        items.add(
            MoreItem(
                iconResId = R.drawable.ic_sw_more_my_list,
                title = "My list",
                titleResId = R.string.more_my_list,
                titleKey = my_list,
                type = MoreItemType.Member,
                onClick = NavigationRoutes.My_list.screenRout
            )
        )
        items.add(
            MoreItem(
                iconResId = R.drawable.ic_sw_more_latest_news,
                title = "Latest news",
                titleResId = R.string.latest_news,
                titleKey = latest_news,
                type = MoreItemType.Both,
                onClick = NavigationRoutes.Latest_news.screenRout
            )
        )
        items.add(
            MoreItem(
                iconResId = R.drawable.ic_sw_more_setting,
                title = "Settings",
                titleResId = R.string.settings,
                titleKey = settings,
                type = MoreItemType.Both,
                onClick = NavigationRoutes.Settings.screenRout
            )
        )
        items.add(
            MoreItem(
                iconResId = R.drawable.ic_sw_more_about_us,
                title = "About us",
                titleResId = R.string.about_us,
                titleKey = about_us,
                type = MoreItemType.Both,
                onClick = NavigationRoutes.About_us.screenRout
            )
        )
        items.add(
            MoreItem(
                iconResId = R.drawable.ic_sw_more_terms_conditions,
                title = "project privacy",
                titleResId = R.string.project_privacy,
                titleKey = project_privacy,
                type = MoreItemType.Both,
                onClick = NavigationRoutes.ProjectPrivacy.screenRout
            )
        )
        items.add(
            MoreItem(
                iconResId = R.drawable.ic_visit_wepsite,
                title = "Visit our website",
                titleResId = R.string.visit_wepsite,
                titleKey = VisitWebsite,
                type = MoreItemType.Both,
                onClick = NavigationRoutes.VisitOurWebsite.screenRout
            )
        )
    }

    /**
     * Keeps Member and Both entries, so with the initial data this returns seven of the nine
     * items.
     */
    fun getMemberItems(): List<MoreItem> = items.filter {
        it.type == MoreItemType.Member || it.type == MoreItemType.Both
    }

    /**
     * None of the items built in init is typed Guest, and the setters only assign None or Both, so
     * this returns just the Both entries.
     */
    fun getGuestItems(): List<MoreItem> = items.filter {
        it.type == MoreItemType.Guest || it.type == MoreItemType.Both
    }

    /**
     * Returns one key per item, duplicates included, in list order; these are the keys
     * setTranslatedKeys looks up.
     */
    fun getTranslatedKeys(): List<String> = items.map { it.titleKey }

    fun setTranslatedKeys(translatedKeys: Map<String, String>) {
        items.forEach {
            // A key missing from the map keeps the current title. For example, a map of only
            // "settings" to "Ajustes" retitles Settings and leaves the other eight unchanged.
            it.title = translatedKeys[it.titleKey] ?: it.title
        }
    }

    // Hides the item when no model is given, otherwise fills it from the model.
    fun setAboutUsType(privacyModel: PrivacyModel? = null) {
        // Because the new title comes from the model, a translation applied before this call is
        // overwritten for this entry, and a null model title gives an empty string.
        items = items.map {
            if (it.titleKey == about_us) {
                if (privacyModel == null)
                    it.copy(type = MoreItemType.None)
                else
                    it.copy(
                        title = privacyModel.title ?: "",
                        type = MoreItemType.Both,
                        apiEndpoint = privacyModel.api_endpoint,
                        screenTitle = privacyModel.title ?: ""
                    )
            } else {
                it
            }
        }.toMutableList()
    }

    /**
     * Works on the entry keyed project_privacy, with the same hide-or-fill behaviour as
     * setAboutUsType.
     */
    fun setTermsType(privacyModel: PrivacyModel? = null) {
        items = items.map {
            if (it.titleKey == project_privacy) {
                if (privacyModel == null)
                    it.copy(type = MoreItemType.None)
                else
                    it.copy(
                        title = privacyModel.title ?: "",
                        type = MoreItemType.Both,
                        apiEndpoint = privacyModel.api_endpoint,
                        screenTitle = privacyModel.title ?: ""
                    )
            } else {
                it
            }
        }.toMutableList()
    }

    /**
     * Returns null if no entry has the key; the type setters never remove entries, only retype
     * them.
     */
    fun getPrivacyItem(): MoreItem? {
        return items.find { it.titleKey == project_privacy }
    }

    /**
     * Looks up the key terms, which the items built in init do not use.
     */
    fun getTermsItem(): MoreItem? {
        return items.find { it.titleKey == terms }
    }

    fun getAboutItem(): MoreItem? {
        return items.find { it.titleKey == about_us }
    }
}
