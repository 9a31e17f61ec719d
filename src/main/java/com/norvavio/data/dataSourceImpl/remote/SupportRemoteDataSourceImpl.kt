/*
 * Implements SupportRemoteDataSource with one flow per method. Each flow calls SupportService when
 * collected and emits that one result, and an exception from the service propagates to the
 * collector.
 */
package com.norvavio.data.dataSourceImpl.remote

import com.norvavio.data.dataSource.remote.SupportRemoteDataSource
import com.norvavio.data.network.service.SupportService
import kotlinx.coroutines.flow.flow

class SupportRemoteDataSourceImpl(private val supportService: SupportService) : SupportRemoteDataSource {
    override fun getPrivacy() = flow { emit(supportService.getPrivacy()) }

    /**
     * url is forwarded unchanged, because no path is built here.
     */
    override fun getStaticPage(url: String) = flow { emit(supportService.getStaticPage(url)) }

    override fun sendContactUsForm(
        fullName: String, email: String, subject: String, message: String,
        deviceId: String, formType: String, channelId: Int?
    ) = flow {
        // All seven form fields are passed in their declared order, with channelId possibly null.
        emit(supportService.sendContactUsForm(fullName, email, subject, message, deviceId, formType, channelId))
    }

    override fun getFAQList() = flow { emit(supportService.getFAQList()) }

    override fun getSubjectCategories() = flow { emit(supportService.getSubjectCategories()) }
}
