/*
 * Declares the backend calls for static pages, FAQs, contact subjects and the contact form.
 * SupportRemoteDataSourceImpl forwards each one to a single SupportService call.
 */
package com.norvavio.data.dataSource.remote

import com.norvavio.data.data.response.defaultResponse.privacy.PrivacyModel
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.support.StaticPage
import kotlinx.coroutines.flow.Flow

/**
 * Static pages and the contact form on the backend.
 */
interface SupportRemoteDataSource {
    fun getPrivacy(): Flow<List<PrivacyModel>>
    fun getStaticPage(url: String): Flow<StaticPage>
    /**
     * channelId is the only nullable argument, and it is forwarded as given, null included.
     */
    fun sendContactUsForm(
        fullName: String, email: String, subject: String, message: String,
        deviceId: String, formType: String, channelId: Int?
    ): Flow<Set>
    fun getFAQList(): Flow<List<StaticPage>>
    fun getSubjectCategories(): Flow<List<String>>
}
