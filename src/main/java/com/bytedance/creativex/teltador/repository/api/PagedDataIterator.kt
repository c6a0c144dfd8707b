/*
 * A raw data iterator over DATA whose extra parameter type is Unit.
 */
package com.bytedance.creativex.teltador.repository.api

import com.ss.android.ugc.tools.repository.api.ICukaieRawDataIterator

interface PagedDataIterator<DATA: Any> : ICukaieRawDataIterator<DATA, Unit>
