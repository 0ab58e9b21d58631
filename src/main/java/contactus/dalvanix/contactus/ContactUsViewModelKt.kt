/*
 * Holds one lazily built ContactUsViewModel shared by every caller.
 */
@file:JvmName("ContactUsViewModelKt")

package contactus.dalvanix.contactus

val contactUsViewModelImpl: ContactUsViewModel by lazy { ContactUsViewModel() }
