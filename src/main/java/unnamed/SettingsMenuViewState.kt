package unnamed

/**
 * Состояние меню настроек.
 *
 * @param items Список пунктов меню для отображения
 * @param loading true until the first config arrives
 */
public class SettingsMenuViewState(
    items: List<SettingsMenuItem> = emptyList(),
    public val config: SettingsUiConfig = SettingsUiConfig(),
    public val authorizedItems: Set<SettingsMenuItem> = emptySet(),
    public val authorized: Set<SettingsMenuItem> = emptySet(),
    public val loading: Boolean = true,
) {

    public val items: List<SettingsMenuItem> = items

    /** The menu shows the items the config authorizes, in the config's order. */
    public fun copy(
        config: SettingsUiConfig = this.config,
        authorizedItems: Set<SettingsMenuItem> = this.authorizedItems,
        authorized: Set<SettingsMenuItem> = this.authorized,
        loading: Boolean = this.loading,
    ): SettingsMenuViewState =
        SettingsMenuViewState(authorizedItems.toList(), config, authorizedItems, authorized, loading)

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
