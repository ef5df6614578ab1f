/*
 * Folding A, B and C from an empty string gives "A", then "A, B", then "A, B, C".
 */
package app.context

import kotlin.coroutines.CoroutineContext.Element

/** Fold step of [CombinedContext.toString]: joins the elements' own strings with ", ". */
object ElementToString : (String, Element) -> String {
    override fun invoke(acc: String, element: Element): String =
        if (acc.isEmpty()) element.toString() else "$acc, $element"
}
