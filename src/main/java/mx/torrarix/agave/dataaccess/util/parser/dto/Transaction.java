package mx.torrarix.agave.dataaccess.util.parser.dto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class Transaction.
 */
public class Transaction {

	/** The id template. */
	private transient String idTemplate = "";

	/** The transaction name. */
	private transient String transactionName = "";

	/** The template. */
	private transient LayoutTransacDTO template = new LayoutTransacDTO();

	/** The layouts out. */
	private transient Map<String, List<TagXML>> layoutsOut = new HashMap<>();

	/**
	 * Instantiates a new transaction.
	 *
	 * @param idTemplate
	 *            the id template
	 * @param transactionName
	 *            the transaction name
	 */
	public Transaction(String idTemplate, String transactionName) {
		// The constructor sets only the ids; template is a new empty LayoutTransacDTO and
		// layoutsOut is an empty map.
		super();
		this.idTemplate = idTemplate;
		this.transactionName = transactionName;

	}

	/**
	 * Gets the id template.
	 *
	 * @return the id template
	 */
	public String getIdTemplate() {
		return idTemplate;
	}

	/**
	 * Sets the id template.
	 *
	 * @param idTemplate
	 *            the new id template
	 */
	public void setIdTemplate(String idTemplate) {
		this.idTemplate = idTemplate;
	}

	/**
	 * Gets the output layout by id.
	 *
	 * @param id
	 *            the id
	 * @return the output layout by id
	 */
	public List<TagXML> getOutputLayoutById(final String id) {
		// Returns null both when the id is absent and when it was stored with a null list; callers
		// cannot tell these cases apart.
		if (layoutsOut.containsKey(id)) {
			return layoutsOut.get(id);
		}
		return null;
	}

	/**
	 * Adds the output layout.
	 *
	 * @param formatId
	 *            the format id
	 * @param list
	 *            the list
	 */
	public void addOutputLayout(String formatId, List<TagXML> list) {
		// A repeated formatId replaces the earlier list for that id.
		layoutsOut.put(formatId, list);
	}

	/**
	 * Sets the layouts out.
	 *
	 * @param layoutsOut
	 *            the layouts out
	 */
	public void setLayoutsOut(Map<String, List<TagXML>> layoutsOut) {
		// Replaces the whole map by reference; a null map here makes later lookups and adds throw
		// NullPointerException.
		this.layoutsOut = layoutsOut;
	}

	/**
	 * Gets the transaction name.
	 *
	 * @return the transaction name
	 */
	public String getTransactionName() {
		return transactionName;
	}

	/**
	 * Gets the template.
	 *
	 * @return the template
	 */
	public LayoutTransacDTO getTemplate() {
		return template;
	}

	/**
	 * Sets the template.
	 *
	 * @param template
	 *            the template
	 */
	public void setTemplate(LayoutTransacDTO template) {
		this.template = template;
	}

	/**
	 * Gets the layouts out.
	 *
	 * @return the layouts out
	 */
	public Map<String, List<TagXML>> getLayoutsOut() {
		// Returns the live map, not a copy, so changes made through it change this transaction.
		return layoutsOut;
	}

	/**
	 * Sets the transaction name.
	 *
	 * @param transactionName
	 *            the transactionName to set
	 */
	public void setTransactionName(String transactionName) {
		this.transactionName = transactionName;
	}

}
