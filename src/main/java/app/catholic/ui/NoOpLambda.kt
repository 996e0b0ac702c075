package app.catholic.ui

import functions.NoArgFunction

/**
 * Does nothing and returns Unit; fits wherever a NoArgFunction is expected.
 */
internal object NoOpLambda : NoArgFunction {

    override fun invoke(): Any = Unit
}
