/*
 * Base for values built from a default plus key–value substitutions. substitute replaces each {{
 * key }} placeholder with the first substitution that has that key.
 */
package unnamed

import java.util.regex.Matcher
import java.util.regex.Pattern
import ru.nortezo.mcc.substitution.domain.model.Substitution

abstract class SubstitutedObject<T>(
	val defaultValue: T,
	val substitutions: List<Substitution>
) {

	abstract fun resolve(): T

	fun substitute(s: String): String {
		var match: Matcher = placeholderPattern.matcher(s)
		val result = StringBuffer()

		while (match.find()) {
			val key = match.group(2) ?: continue

			// An unknown key aborts the whole string with MissingSubstitutionException.
			val substitution = substitutions.find { it.key == key } ?: throw MissingSubstitutionException()
			val substitutedValue = substitution.value

			// quoteReplacement keeps $ and \ in values literal. For example, "Hi {{ name }}" with
			// name mapped to Bob becomes "Hi Bob".
			match.appendReplacement(result, Matcher.quoteReplacement(substitutedValue))
		}

		match.appendTail(result)
		return result.toString()
	}

	companion object {
		// Matches "{{ key }}" placeholders; group 2 holds the key.
		val placeholderPattern: Pattern = Pattern.compile("(\\{\\{\\s*([a-zA-Z0-9.\\-_]+)\\s*\\}\\})")
	}
}
