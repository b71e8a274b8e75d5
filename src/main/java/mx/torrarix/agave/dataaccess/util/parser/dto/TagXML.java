package mx.torrarix.agave.dataaccess.util.parser.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.torrarix.agave.dataaccess.util.parser.ConstantesEnum;
import mx.torrarix.agave.dataaccess.util.parser.UtilsList;
import mx.torrarix.agave.dataaccess.util.parser.UtilsMap;

/**
 * The Class TagXML.
 */
public class TagXML implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5861577985305858953L;

	/** The nombre tag. */
	private String nombreTag;

	/** The leido. */
	private transient boolean leido;

	/** The atributos. */
	@SuppressWarnings("squid:S1948")
	private Map<String, String> atributos;

	/** The contenido. */
	@SuppressWarnings("squid:S1948")
	private String contenido;

	/** The lista hijos repetidos. */
	@SuppressWarnings("squid:S1948")
	private List<TagXML> listaHijosRepetidos;

	/**
	 * Instantiates a new tag XML.
	 *
	 * @param nombreTag
	 *            the nombre tag
	 * @param leido
	 *            the leido
	 */
	public TagXML(final String nombreTag, final boolean leido) {
		// The attribute map always starts empty and non-null here; contenido and
		// listaHijosRepetidos stay null until set.
		super();
		this.nombreTag = nombreTag;
		// leido is transient, so after deserialization it reads false whatever it was before.
		this.leido = leido;
		atributos = new HashMap<String, String>();
	}

	/**
	 * Instantiates a new tag XML.
	 *
	 * @param tagXML
	 *            the tag XML
	 */
	public TagXML(final TagXML tagXML) {
		// The copy constructor takes only the name, the leido flag and the attribute map;
		// contenido and listaHijosRepetidos are left null in the new tag.
		nombreTag = tagXML.getNombreTag();
		leido = tagXML.isLeido();
		// The same map instance is shared, not duplicated, so adding an attribute to the copy also
		// changes this tag.
		atributos = tagXML.getAtributos();
	}

	/**
	 * Gets the copy.
	 *
	 * @return the copy
	 */
	public TagXML copy() {
		// The result has the same limits as the copy constructor: a shared attribute map and no
		// content or children.
		return new TagXML(this);
	}

	/**
	 * Gets the nombre tag.
	 *
	 * @return the nombre tag
	 */
	public String getNombreTag() {
		return nombreTag;
	}

	/**
	 * Sets the nombre tag.
	 *
	 * @param nombreTag
	 *            the new nombre tag
	 */
	public void setNombreTag(final String nombreTag) {
		this.nombreTag = nombreTag;
	}

	/**
	 * Checks if is leido.
	 *
	 * @return true, if is leido
	 */
	public boolean isLeido() {
		return leido;
	}

	/**
	 * Sets the leido.
	 *
	 * @param leido
	 *            the new leido
	 */
	public void setLeido(final boolean leido) {
		this.leido = leido;
	}

	/**
	 * Gets the atributos.
	 *
	 * @return the atributos
	 */
	public Map<String, String> getAtributos() {
		return atributos;
	}

	/**
	 * Sets the atributos.
	 *
	 * @param atributos
	 *            the atributos
	 */
	public void setAtributos(Map<String, String> atributos) {
		// The map is kept by reference, and null is accepted; toString then passes null to
		// UtilsMap.mapToString.
		this.atributos = atributos;
	}

	/**
	 * Gets the contenido.
	 *
	 * @return the contenido
	 */
	public String getContenido() {
		return contenido;
	}

	/**
	 * Sets the contenido.
	 *
	 * @param contenido
	 *            the contenido
	 */
	public void setContenido(String contenido) {
		this.contenido = contenido;
	}

	/**
	 * Gets the lista hijos repetidos.
	 *
	 * @return the lista hijos repetidos
	 */
	public List<TagXML> getListaHijosRepetidos() {
		return listaHijosRepetidos;
	}

	/**
	 * Sets the lista hijos repetidos.
	 *
	 * @param listaHijosRepetidos
	 *            the lista hijos repetidos
	 */
	public void setListaHijosRepetidos(List<TagXML> listaHijosRepetidos) {
		this.listaHijosRepetidos = listaHijosRepetidos;
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[").append("TagName:").append(getNombreTag()).append(", ").append("TagAtributos: <")
				.append(UtilsMap.mapToString(getAtributos())).append(">, ").append("TagValue:")
				.append(getContenido()).append("]");
		// The children block is written only when the list is non-null and non-empty; a tag
		// without children prints on one line.
		if (getListaHijosRepetidos() != null && !getListaHijosRepetidos().isEmpty()) {
				sb.append(ConstantesEnum.SALTO_LINEA_LOG.getNombre())
				.append(" ")
				.append("< ").append(getListaHijosRepetidos().size())
				.append("children tags: ");
				sb.append(ConstantesEnum.SALTO_LINEA_LOG.getNombre())
				.append(UtilsList.listToString(getListaHijosRepetidos()))
				.append(" ")
				.append(">")
				.append(" ");
				sb.append(ConstantesEnum.SALTO_LINEA_LOG.getNombre());
		}
		return sb.toString();
	}
}
