/*
 * A Kodein TypeReference subclass that keeps the full UpdateGuideItemViewModel type, so the type
 * can be used when binding or retrieving it.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItemViewModel
import org.kodein.di.TypeReference

class ViewModelTypeReference : TypeReference<UpdateGuideItemViewModel>()
