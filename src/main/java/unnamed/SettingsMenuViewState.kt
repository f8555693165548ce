package unnamed

/**
 * Состояние меню настроек.
 *
 * @param items Список пунктов меню для отображения
 */
public class SettingsMenuViewState(items: List<SettingsMenuItem> = emptyList()) {

    public val items: List<SettingsMenuItem> = items

    public override fun toString(): String {
        return "SettingsMenuViewState(items=" + this.items + ")"
    }

    public override fun hashCode(): Int {
        return this.items.hashCode()
    }

    /**
     * Equality and hashCode both depend only on items. Separate instances holding equal lists are
     * therefore equal and hash alike.
     */
    public override operator fun equals(p: Any?): Boolean {
        if (this === p) {
            return true
        }
        if (p !is SettingsMenuViewState) {
            return false
        }
        return this.items == (p as SettingsMenuViewState).items
    }
}
