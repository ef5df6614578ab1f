/*
 * Implements a coroutine context as a left-leaning chain: each node holds one element plus a left
 * context that is either another node or a single element. Lookups walk left from the newest
 * element, fold visits elements from the innermost left outward, and minusKey rebuilds only the
 * nodes in front of the removed element. Equality first compares element counts, then checks each
 * element of this chain against the other context.
 */
package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(private val element: Element, private val left: CoroutineContext) : CoroutineContext, Serializable {
     override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false

        // Contexts holding a different number of elements can't be equal
        var otherContext: CombinedContext = other
        // Starts at 2 to count this node's element plus the final non-node element, e.g. node(a,
        // node(b, c)) loops once and gives 3.
        var size = 2
        while (true) {
            otherContext = otherContext.left as? CombinedContext ?: break
            size++
        }
        var x: CombinedContext = this
        var ms = 2
        while (true) {
            x = x.left as? CombinedContext ?: break
            ms++
        }
        if (size != ms) return false

        // Every element of this context must be present in the other one
        var a: CombinedContext = this
        while (true) {
            if (other.get(a.element.key) != a.element) return false
            val next = a.left
            if (next !is CombinedContext) {
                // The innermost left of the chain is treated as a plain Element and compared last.
                next as Element
                return other.get(next.key) == next
            }
            a = next
        }
    }

    /**
     * Folds the left side first, so elements reach the operation oldest first.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var cur: CombinedContext = this
        while (true) {
            cur.element[key]?.let { return it }
            val next: CoroutineContext = cur.left
            if (next !is CombinedContext) return next[key]
            cur = next
        }
    }

    override fun hashCode(): Int =
        left.hashCode() + element.hashCode()

    override fun minusKey(key: Key<*>): CoroutineContext {
        // When this node's element matches the key, dropping it leaves exactly the left side.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returns the same instance when the key was absent, avoiding a new node.
            newLeft === left -> this
            // When only this element remains, it stands alone instead of being wrapped around an
            // empty context.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun toString(): String =
        "[" + fold("", ElementToString) + "]"

}
