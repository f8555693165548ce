/*
 * Applies each validation view state to the fragment's text field and button. Because it calls
 * requireContext, it must only run while the fragment is attached.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class SetUpOptionsCollector(val formFragment: FormFragment): FlowCollector<SetUpOptionViewState> {
	override suspend fun emit(value: SetUpOptionViewState) {
		InputValidationHelper.applyValidationErrors(
			context = formFragment.requireContext(),
			validation = value.validation,
			inputField1 = formFragment.binding.textField,
			callButton = formFragment.binding.button
		)
	}
}
