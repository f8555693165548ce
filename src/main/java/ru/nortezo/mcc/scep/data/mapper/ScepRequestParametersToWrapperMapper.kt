/*
 * Two-way conversion contract between ScepRequestParameters and their ScepRequestParametersWrapper
 * form, built on TwoWayMapper.
 */
package ru.nortezo.mcc.scep.data.mapper

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepRequestParametersWrapper

import unnamed.TwoWayMapper

interface ScepRequestParametersToWrapperMapper : TwoWayMapper<ScepRequestParameters, ScepRequestParametersWrapper>
