package core.client

/**
 * Mensagem do protocolo que fornece os serviços de download, upload e transferência.
 */
object Message {

    enum class PrivateCommand {
        HOWDY, // comprimentos mútuos
        BYE, // para de trafegar
        FAILURE, // a requisição retornou uma falha
        OK, // a requisição retornou um sucesso
        DOWNLOAD, // download um arquivo
        UPLOAD, // faz upload de um arquivo
        TRANSFER, // transfere um arquivo do host
        FILE_EXISTS; // verifica se um arquivo existe

        /**
         * Each constant maps to its own identifier, so the text matches the enum name.
         */
        override fun toString() = when (this) {
            HOWDY -> "HOWDY"
            BYE -> "BYE"
            FAILURE -> "FAILURE"
            OK -> "OK"
            DOWNLOAD -> "DOWNLOAD"
            UPLOAD -> "UPLOAD"
            TRANSFER -> "TRANSFER"
            FILE_EXISTS -> "FILE_EXISTS"
        }
    }

    override fun toString(): String {
        throw NullPointerException()
    }
}
