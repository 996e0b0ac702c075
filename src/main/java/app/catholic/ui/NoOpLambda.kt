package app.catholic.ui

import functions.a_2

/**
 * Does nothing and returns Unit; fits wherever an a_2 is expected.
 */
internal object NoOpLambda : a_2 {

    override fun j(): Any = Unit
}
