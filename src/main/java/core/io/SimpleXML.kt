package core.io

import app.catholic.ui.AppException

import java.io.StringReader

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

/**
 * Um leitor simples de documentos XML, para leitura e movimentação de nodes, feito a partir do [javax.xml.xpath.XPathFactory].
 */
class SimpleXML {

	private val xpath: XPath = XPathFactory.newInstance().newXPath()!!
	private var fragment: String = ""
	private var hasNamespace: Boolean = false
	private var doc: Document? = null
	var element: Element? = null
		private set

	/**
	 * Constrói a classe sem fragmento XML.
	 */
	constructor()

	/**
	 * Constrói a classe com o fragmento XML analisável.
	 *
	 * @param data O fragmento, o [XMLData] com o XML (suporta arquivos com múltiplos nós e até namespace).
	 * @exception AppException Se ocorrer um erro no processo de interpretação do XML, de geração dos nodes.
	 */
	constructor(data: XMLData) {
		// The fragment is kept verbatim because toString returns it unchanged.
		fragment = data.getFragment()
		hasNamespace = data.hasNamespace
		try {
			val input = InputSource(StringReader(fragment))
			// With a namespace, the whole Document is parsed and queries run against doc. Without
			// one, only the root element is kept and queries run against it.
			if (hasNamespace) {
				val builderFactory = DocumentBuilderFactory.newInstance()
				builderFactory.isNamespaceAware = false
				// bloqueia entidades externas quando o parser suportar
				runCatching { builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
				runCatching { builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
				val builder = builderFactory.newDocumentBuilder()
				doc = builder.parse(input)
			}
			else {
				// o element acessa diretamente a tag raiz
				val root = xpath.evaluate("/*", input, XPathConstants.NODE) as Node
				element = root as Element
			}
		}
		catch (e: Exception) {
			e.printStackTrace()
			// Any parse or XPath error surfaces as an AppException after its stack trace is
			// printed.
			throw AppException(e.message, e.cause)
		}
	}

	/**
	 * Conta os nós de acordo com a expressão passada.
	 *
	 * @param expression A expressão para localização dos nós no documento.
	 */
	fun countNodes(expression: String): Int {
		// count() yields a number such as "3". A failed evaluation yields "", which becomes 0.
		return evaluateString("count($expression)").toIntOrNull() ?: 0
	}

	/**
	 * Avalia a correspondência yes/no de um elemento.
	 *
	 * Por exemplo para um elemento
	 * ```
	 *     <tagName>1</tagName>
	 * ```
	 * `1` ou `true` (sem diferenciar maiúsculas) serão yes, qualquer outro caso no.
	 *
	 * @param expression O nó a ser localizado.
	 * @return A avaliação dele em `yes` ou `no`, em condição de match.
	 */
	fun evaluateBoolean(expression: String): Boolean {
		val value = evaluateString(expression)
		// The text is already trimmed, so " TRUE " is true, while "yes" or "0" is false.
		return value == "1" || value.equals("true", ignoreCase = true)
	}

	/**
	 * Avalia um inteiro de um elemento
	 *
	 * @param expression A expressão do elemento.
	 * @return O inteiro ou 0 em caso de elemento não numérico.
	 */
	fun evaluateInt(expression: String): Int {
		// Non-integer text such as "3.5" or an empty result gives 0.
		return evaluateString(expression).toIntOrNull() ?: 0
	}

	/**
	 * Obtém um elemento o que ele contém no conteúdo de acordo com a expressão e nó passados.
	 * Por exemplo, em um XML...
	 * ```
	 *     <books>
	 *         <book>Senhor dos aneis</book>
	 *     </books>
	 * ```
	 * ... para uma expressão `/books/book[1]`, o retorno é o texto `Senhor dos aneis`. A expressão
	 * `/book[1]` retorna uma string em branco.
	 *
	 * @param expression A expressão do nó a ser extraído.
	 * @return O texto do conteúdo do elemento com espaços em branco cortados (`trim()`).
	 */
	fun evaluateString(expression: String): String {
		// Every evaluation error returns "", so a failure reads the same as an empty node.
		return try {
			if (hasNamespace) {
				val xpr = xpath.compile(expression)
				(xpr.evaluate(this.doc, XPathConstants.STRING) as String).trim()
			} else {
				xpath.evaluate(expression, element).trim()
			}
		}
		catch (e: Exception) {
			""
		}
	}

	/** O nó localizado pela expressão, como um SimpleXML sobre ele (com `element` nulo se não houver). */
	fun getNode(expression: String) = SimpleXML().also {
		it.element = try {
			xpath.evaluate(expression, element ?: doc, XPathConstants.NODE) as? Element
		} catch (e: Exception) {
			null
		}
	}

	/**
	 *
	 * @return O texto completo do fragmento XML, como ele entrou no construtor.
	 */
	override fun toString() = fragment

}
