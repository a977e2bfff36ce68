package app.nfc

/** The test step: current runs from 1 to max. */
class SequenceCounter(@JvmField var current: Int = 1, @JvmField val max: Int = 3)
