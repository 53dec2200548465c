/*
 * Holds one place's contact details. Only description and address must be given, and a missing id
 * gets a new AppColors.generateId() value.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import theme.AppColors

@JsonClass(generateAdapter = true)
data class ContactInfo(
    val id: Long = AppColors.generateId(),
    val description: String,
    val address: Address,
    val phone_number: String? = null,
    val email_address: String? = null,
    val website: String? = null,
    val social_links: List<SocialLink> = emptyList(),
)
