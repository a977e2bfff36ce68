package command

import request.CommandRequest

/** Reads the word at [wordAddress]; the reply carries it. */
class ReadCommand(wordAddress: Int) : CommandRequest(READ, addressBytes(wordAddress))
