/*
 * Fills a lazy list with one text row per country, drawn in the menu's country text style with 12
 * dp vertical padding across the full width. It implements the LazyListScope function type, so an
 * instance can be passed as lazy list content directly.
 */
package wps.player.elements.menus

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wps.player.models.Country
import wps.player.utils.noRippleClickable

internal class CountriesLazyListContent(
    private val countries: List<Country>,
    private val menu: DefaultQuizMenu,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(countries) { country ->
            Text(
                country.name,
                style = menu.countryTextStyle,
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .noRippleClickable {
                        // The selection action is nullable, so a tap without one set does nothing;
                        // a set action receives the tapped country.
                        menu.selectCountryAction?.invoke(country)
                    }
            )
        }
    }
}
