package core.client.c3

import app.catholic.ui.AppException

import org.json.JSONObject

/**
 * Mensagem no protocolo C3, que fornece os serviços de download, upload e transferência.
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
         * Each constant maps to its own identifier, so the text matches the enum name; a new
         * constant without a branch here falls to else and throws AppException.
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
            else -> throw AppException()
        }
    }

    override fun toString(): String {
        val message = JSONObject()

        throw NullPointerException()
    }
}
