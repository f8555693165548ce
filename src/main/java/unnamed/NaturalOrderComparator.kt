package unnamed

import java.math.BigInteger
import kotlin.math.sign

/**
 * Специальный компаратор для строк, который учитывает числовые подстроки.
 * Он «индексы подстрок» распознает и сравнивает числовые элементы в виде
 * чисел, а не посимвольных последовательностей.
 *
 * Это позволяет правильно сортировать такие строки, как «File10», «File2» и «File1».
 *
 */
class NaturalOrderComparator : Comparator<String> {

    override fun compare(s1: String?, s2: String?): Int {
        // null считается меньше любой строки
        when {
            // Null sorts before any string, and two nulls are equal.
            s1 == null && s2 == null -> return 0
            s1 != null && s2 == null -> return 1
            s1 == null && s2 != null -> return -1
        }
        if (s1 == null || s2 == null) throw IllegalStateException("Can't happen")

        // Разбиваем строку на подстроки, разделяя числа и нечисловые символы
        val parts1 = s1.split(splitPattern)
        // The lookarounds split at zero-width digit/non-digit boundaries, so no characters are
        // lost. For example, "File10" becomes ["File", "10"].
        val parts2 = s2.split(splitPattern)

        // Сравниваем каждую подстроку
        for (i in 0 until minOf(parts1.size, parts2.size)) {
            val part1 = parts1[i]
            val part2 = parts2[i]

            // Если обе части являются числами, сравниваем их как числа
            if (part1.isNotEmpty() && part2.isNotEmpty() && part1.first() in '0'..'9' && part2.first() in '0'..'9') {
                // BigInteger keeps digit runs of any length from overflowing. For example, "File2"
                // < "File10" because 2 < 10.
                val num1 = BigInteger(part1)
                val num2 = BigInteger(part2)
                val comparison = num1.compareTo(num2)
                if (comparison != 0) {
                    // Если первая часть больше второй, возвращаем положительное значение
                    // Если вторая часть больше первой, возвращаем отрицательное значение
                    if (comparison > 0) {
                        return 1
                    } else {
                        return -1
                    }
                }
                // Равные по значению числа различаются ведущими нулями: строка с большим их числом идёт позже
                val textComparison = part1.compareTo(part2)
                if (textComparison != 0) {
                    // For example, "7" vs "007": the values are equal, "007" < "7" as text, and
                    // negating that puts "007" after "7".
                    return -textComparison.sign
                }
            } else {
                // Иначе сравниваем их как строки
                val comparison = part1.compareTo(part2)
                if (comparison != 0) {
                    // Если первая часть больше второй, возвращаем положительное значение
                    // Если вторая часть больше первой, возвращаем отрицательное значение
                    if (comparison > 0) {
                        return 1
                    } else {
                        return -1
                    }
                }
            }
        }
        // Если все сравниваемые части равны, то сравниваем количество подстрок
        return parts1.size.compareTo(parts2.size)
    }

    companion object {
        // Шаблон, определяющий точку разделения строки на подстроки:
        // - Positive Lookahead: проверяет наличие числа после текущей позиции
        // - Positive Lookbehind: проверяет наличие числа перед текущей позицией
        private val splitPattern = "(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex()
    }
}
