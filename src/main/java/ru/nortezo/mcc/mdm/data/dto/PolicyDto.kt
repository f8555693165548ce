/*
 * Base of the policy DTOs that Gson builds through PolicyDtoDeserializer; toPolicy maps each
 * variant onto the matching domain Policy and passes Base64Utils on only to the object and list
 * variants.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.IntegerPolicy
import ru.nortezo.mcc.policies.domain.model.ListPolicy
import ru.nortezo.mcc.policies.domain.model.ObjectPolicy
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import ru.nortezo.mcc.util.base64.Base64Utils

@JsonAdapter(PolicyDtoDeserializer::class)
sealed class PolicyDto {
    abstract val id: String
    abstract val value: Any

    /**
     * The when needs no else branch because the class is sealed, so a new subclass forces a new
     * case here.
     */
    fun toPolicy(base64Utils: Base64Utils): Policy = when (this) {
        is BooleanPolicyDto -> BooleanPolicy(id, value)
        is IntegerPolicyDto -> IntegerPolicy(id, value)
        is StringPolicyDto -> StringPolicy(id, value)
        is ObjectPolicyDto<*> -> ObjectPolicy(id, domainValue(base64Utils))
        is ListPolicyDto<*> -> ListPolicy(id, domainValues(base64Utils))
    }
}
