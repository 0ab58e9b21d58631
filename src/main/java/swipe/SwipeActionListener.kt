package swipe

/** Told which adapter position the user swiped away. */
interface SwipeActionListener {
    fun onSwiped(position: Int)
}
