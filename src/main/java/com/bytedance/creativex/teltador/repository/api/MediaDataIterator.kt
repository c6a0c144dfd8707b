/*
 * Marker interface that fixes the iterator's second type argument to Unit for media data.
 */
package com.bytedance.creativex.teltador.repository.api

import com.ss.android.ugc.tools.repository.api.ICukaieRawDataFixedIterator

interface MediaDataIterator<DATA: Any> : ICukaieRawDataFixedIterator<DATA, Unit>
