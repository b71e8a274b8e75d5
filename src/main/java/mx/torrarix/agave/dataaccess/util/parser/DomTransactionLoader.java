package mx.torrarix.agave.dataaccess.util.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.dataaccess.exceptions.CICSParseException;
import mx.torrarix.agave.dataaccess.util.parser.dto.FieldIn;
import mx.torrarix.agave.dataaccess.util.parser.dto.FieldOut;
import mx.torrarix.agave.dataaccess.util.parser.dto.TagXML;
import mx.torrarix.agave.dataaccess.util.parser.dto.TipoCampoBean;
import mx.torrarix.agave.dataaccess.util.parser.dto.Transaction;

import org.apache.commons.lang.StringUtils;

/**
 * La Class DomTransactionLoader.
 */
public final class DomTransactionLoader extends ArchitechLocalLogging implements TransactionLoader {
	
	/** La constante instance. */
	private static TransactionLoader instance = new DomTransactionLoader();

	/** La variable que contiene informacion con respecto a: transactions. */
	private static transient Map<String, Map<String, Transaction>> transactions = new HashMap<String, Map<String, Transaction>>();
	
	/** La constante configPath. */
	private String configPath = "/arquitecturaAgave/DistV1/CICSParser/";
	
	// (^[ ]*$)|(^[A-Z0-9.,;:'"\(\)\+\-\*/=><$]+[ A-Z0-9.,;:'"\(\)\+\-\*/=><\$]*$)
	/** La constante CTE_PATTERN_ALPHANUMERIC. */
	private static final String CTE_PATTERN_ALPHANUMERIC = "(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)";
	
	/** La constante CTE_PATTERN_INTEGER_UNSIGNED. */
	private static final String CTE_PATTERN_INTEGER_UNSIGNED = "^[0-9]+$";
	
	/** La constante CTE_PATTERN_INTEGER_SIGNED_START. */
	private static final String CTE_PATTERN_INTEGER_SIGNED_START = "^${symbolMinus}[0-9]+$|^[0-9]+$";
	
	/** La constante CTE_PATTERN_INTEGER_SIGNED_END. */
	private static final String CTE_PATTERN_INTEGER_SIGNED_END = "^[0-9]+${symbolMinus}$|^[0-9]+$";
	
	/** La constante CTE_PATTERN_DECIMAL_UNSIGNED. */
	private static final String CTE_PATTERN_DECIMAL_UNSIGNED = "^[0-9]+\\.[0-9]+$|^[0-9]+$";

	/** La constante CTE_PATTERN_DECIMAL_SIGNED_START. */
	private static final String CTE_PATTERN_DECIMAL_SIGNED_START = "^${symbolMinus}[0-9]+\\.[0-9]+$|^[0-9]+\\.[0-9]+$|^${symbolMinus}[0-9]+$|^[0-9]+$";
	
	/** La constante CTE_PATTERN_DECIMAL_SIGNED_END. */
	private static final String CTE_PATTERN_DECIMAL_SIGNED_END = "^[0-9]+\\.[0-9]+${symbolMinus}$|^[0-9]+\\.[0-9]+$|^[0-9]+${symbolMinus}$|^[0-9]+$";

	/**
	 * Inicializa y carga en memoria todos los templates indicados para el
	 * canal cics.
	 *
	 * @param nameChannelCics El parametro name channel cics.
	 * @param archivosTemplates Los archivos template encontrados (nombre y ruta).
	 */
	@Override
	public void initialize(String nameChannelCics, Map<String,String> archivosTemplates) {
		// Templates for a channel are gathered in a fresh map. If two files give the same
		// idTemplate, the later one replaces the earlier.
		Map<String, Transaction> mapTemplatesFromChannelCics = new HashMap<String,Transaction>();
		Iterator<Map.Entry<String, String>> itMapa = archivosTemplates.entrySet().iterator();
		StringBuilder sb = new StringBuilder();
		int contadorTemplatesCargados = 0;
		sb.append(String.format("Total items: %d >\n", archivosTemplates.size()));
		//recorremos todos los items encontrados
		while(itMapa.hasNext()) {
			Map.Entry<String, String> pairTag = itMapa.next();
			//cargar archivo xml
			Transaction t = loadXMLFile(pairTag.getKey());
			if(t!=null) {
				//agregar template cargado
				mapTemplatesFromChannelCics.put(t.getIdTemplate(),t);
				info(String.format("Se carga template [%s] exitosamente en memoria",t.getIdTemplate()));
				contadorTemplatesCargados++;
			}else {
				error(String.format("Se descarta archivo template [%s] por errores en su validacion con esquema o contenido invalido",pairTag.getKey()));
			}
		}
		// The channel entry is stored only when at least one template loaded. If none load, any
		// map already held for this channel name stays as it was, while a successful load replaces
		// that map entirely.
		if(archivosTemplates.size()>0 && !mapTemplatesFromChannelCics.isEmpty()) {
			transactions.put(nameChannelCics, mapTemplatesFromChannelCics);
		}
		info(String.format("En canal cics [%s], Total templates cargados: [%d]",nameChannelCics,contadorTemplatesCargados));
	}

	/**
	 * Obtiene el template cargado en memoria para el canal cics. Si el canal o
	 * el template no se encuentran cargados devuelve null.
	 *
	 * @param nameChannelCics El parametro name channel cics.
	 * @param idTemplate El parametro id template.
	 * @return Transaccion
	 */
	@Override
	public Transaction getTransaction(String nameChannelCics,String idTemplate) {
		//validar si los mapas de transaccion no estan vacio
		if(transactions!=null&& !transactions.isEmpty() &&  nameChannelCics!=null && idTemplate!=null) {
			// Null is returned for a null argument, an unknown channel or an unknown template.
			// Callers cannot tell these cases apart.
			Transaction t = null;
			//si transactions contiene el canal cics, devolver el template buscado
			if(transactions.containsKey(nameChannelCics)) {
				Map<String,Transaction>mapTemplatesFromChannelCics=transactions.get(nameChannelCics);
				/*
					Si el mapTemplatesFromChannelCics del canal cics ya existe,
					buscar si existe el idTemplate
				 */			
				if( mapTemplatesFromChannelCics!=null && mapTemplatesFromChannelCics.containsKey(idTemplate)) {	
					t = mapTemplatesFromChannelCics.get(idTemplate);
				}
			}
			/*
				Si no encontro el canal o el idTemplate dentro del canal, se devuelve null
			 */
			return t;
		}
		return null;
	}

	/**
	 * Carga el XML en memoria.
	 *
	 * @param nameFile el name file
	 * @return Transaction
	 */
	private Transaction loadXMLFile(String nameFile) {
		// The file name carries the template identity: the "_template.xml" suffix is removed to
		// form idTemplate, and the text before the first "-" is the transaction name.
		String[] nameFileSplitted = nameFile.split(".");
		Transaction t = null;
		// A trailing slash is added only once, so every path is built as configPath plus the bare
		// file name.
		if (!configPath.endsWith("/")) {
			configPath += "/";
		}

		// si el array no es nulo
		if (nameFileSplitted != null) {
			// For example, "ABCD-01_template.xml" gives the idTemplate "ABCD-01" and the
			// transaction name "ABCD". A name with no "-" gives a single piece, so no Transaction
			// is built and null is returned.
			String idTemplate = nameFile.replace("_template.xml", "");
			String[] partesIdTemplate = idTemplate.split("-");

			// si el array contiene al menos 2 campos
			if (partesIdTemplate.length >= 2) {
				String transacName = partesIdTemplate[0];
				t = new Transaction(idTemplate, transacName);
				String ruta = configPath + nameFile;

				// The schema check runs before the content is read. A file that fails it is logged
				// and gives null, so it is never parsed or cached.
				try {
					// primero se debe validar el esquema
					XMLValidator.validarXML(
							"/mx/torrarix/agave/dataaccess/util/parser/config/", ruta,
							TipoEsquemaXSDEnum.CTE_ESQUEMA_VALIDATOR_TEMPLATE_CICS_V01);
				} catch (CICSParseException e) {

					error(e.getMessage(), e);
					return null;
				}
				try {
					// Each tag lookup below expects the tag to be present with at least one entry,
					// and only the first entry is used.
					Map<String, List<TagXML>> mapTemplateXML = lecturaXML(ruta);
					t.getTemplate().setName(mapTemplateXML.get("name").get(0).getContenido());
					t.getTemplate().setDescription(mapTemplateXML.get("description").get(0).getContenido());

					t.getTemplate().setTypeHeader(mapTemplateXML.get("typeHeader").get(0).getContenido());
					t.getTemplate().setHeaderUsr390(mapTemplateXML.get("usr390").get(0).getContenido());
					t.getTemplate().setHeaderTrxName(mapTemplateXML.get("trxName").get(0).getContenido());
					t.getTemplate().setHeaderGstCmt(mapTemplateXML.get("gstCmt").get(0).getContenido());
					t.getTemplate().setHeaderNumbSeq(mapTemplateXML.get("numbSeq").get(0).getContenido());
					t.getTemplate().setHeaderTypeHead(mapTemplateXML.get("typeHead").get(0).getContenido());
					t.getTemplate().setHeaderTypeProc(mapTemplateXML.get("typeProc").get(0).getContenido());
					t.getTemplate().setHeaderKeyFunc(mapTemplateXML.get("keyFunc").get(0).getContenido());
					t.getTemplate().setHeaderIndPaperDoc(mapTemplateXML.get("indPaperDoc").get(0).getContenido());
					t.getTemplate().setHeaderIndPreformat(mapTemplateXML.get("indPreformat").get(0).getContenido());

					t.getTemplate().setHeaderCodCanal(mapTemplateXML.get("codCanal").get(0).getContenido());
					t.getTemplate().setHeaderIP(mapTemplateXML.get("ip").get(0).getContenido());
					t.getTemplate().setHeaderIDTransac(mapTemplateXML.get("idTransac").get(0).getContenido());
					t.getTemplate().setHeaderNUTC(mapTemplateXML.get("nutc").get(0).getContenido());
					t.getTemplate().setHeaderTypeClient(mapTemplateXML.get("typeClient").get(0).getContenido());
					t.getTemplate().setHeaderIDClient(mapTemplateXML.get("idClient").get(0).getContenido());
					t.getTemplate().setHeaderTypeAuth(mapTemplateXML.get("typeAuth").get(0).getContenido());
					t.getTemplate().setHeaderTypeSign(mapTemplateXML.get("typeSign").get(0).getContenido());

					t.getTemplate().setHeaderCodeApp(mapTemplateXML.get("codeApp").get(0).getContenido());
					t.getTemplate().setHeaderMsgVersion(mapTemplateXML.get("msgVersion").get(0).getContenido());
					t.getTemplate().setHeaderUseInfra(mapTemplateXML.get("useInfra").get(0).getContenido());
					t.getTemplate().setHeaderDataApp(mapTemplateXML.get("dataApp").get(0).getContenido());
					// The input layout name comes from the formatIn attribute of the first
					// layoutIn tag. Its repeated fieldIn children become the input fields in
					// document order.
					t.getTemplate().setLayoutInName(mapTemplateXML.get("layoutIn").get(0).getAtributos().get("formatIn"));
					List<FieldIn> listFieldIn = new ArrayList<FieldIn>();
					
					Iterator<TagXML> itFieldIn = mapTemplateXML.get("layoutIn").get(0).getListaHijosRepetidos()
							.iterator();
					// procesar tag fieldIn
					while (itFieldIn.hasNext()) {
						TagXML fieldReaded = itFieldIn.next();
						FieldIn fieldIn = new FieldIn();
						fieldIn.setDescription(fieldReaded.getAtributos().get("description"));
						// A non-numeric startPosition makes parseInt throw NumberFormatException,
						// which is not caught here, so it leaves this method instead of producing
						// null.
						fieldIn.setStartPosition(Integer.parseInt(fieldReaded.getAtributos().get("startPosition")));
						fieldIn.setType(clasificaTipoCampo(fieldReaded.getAtributos().get("type")));
						fieldIn.setName(fieldReaded.getAtributos().get("name"));
						fieldIn.setRequired("Y".equals(fieldReaded.getAtributos().get("required")));
						fieldIn.setDefaultValue(fieldReaded.getAtributos().get("defaultValue"));
						fieldIn.setFormat(fieldReaded.getAtributos().get("format"));					
						/*
						 * Varible symbolMinus. si el primer caracter dentro de format es
						 * caracter no-numerivo entonces el caracter negativo iria a la izquierda, de
						 * otra manera sino es caracter no-numerivo el caracter negativo iria a la
						 * derecha, tambien no se permite que format venga vacio o unicamente con
						 * espacios
						 */
						if(fieldIn.getFormat().trim().isEmpty()) {
							error(String.format("Atributo format esta vacio o en blanco para el campo [%s]",fieldIn.getName()));
							return null;
						}
						// For example, format "-9999" gives the symbol "-" on the left and "9999-"
						// gives the symbol "-" on the right. A format such as "9999" sets no
						// symbol, which later makes signed types fail when their pattern is built.
						if(!StringUtils.isNumeric(fieldIn.getFormat().substring(0,1))){
							fieldIn.setSymbolMinus(fieldIn.getFormat().substring(0,1));
							fieldIn.setDirectionMinusInLeft(true);
						}else {
							if(!StringUtils.isNumeric(fieldIn.getFormat().substring( fieldIn.getFormat().length() - 1, fieldIn.getFormat().length()))) {
								fieldIn.setSymbolMinus(fieldIn.getFormat().substring(fieldIn.getFormat().length() - 1, fieldIn.getFormat().length()));
								fieldIn.setDirectionMinusInLeft(false);
							} else {
								fieldIn.setDirectionMinusInLeft(false);
							}
						}
						// characterFill is stored as read. Padding goes to the left only when
						// directionFill is exactly "L".
						fieldIn.setCharacterFill(fieldReaded.getAtributos().get("characterFill"));

						/*
						 * Definir como attributo el tipo de relleno para el caracter. Solo si en el
						 * XML se encuentra L el relleno ira a la izquierda, en cualquier otro caso
						 * ira a la derecha
						 */
						fieldIn.setDirectionFillLeft("L".equals(fieldReaded.getAtributos().get("directionFill")));

						/*
						 * Generar la expresion regular de acuerdo con el formato arrojado por el value
						 * 
						 */
						fieldIn.setPatternFormatIn(generatePatternFormatIn(fieldIn));
						// procesar
						listFieldIn.add(fieldIn);
					}

					t.getTemplate().setLayoutIn(listFieldIn);

					// Output fields are read like input fields but with no format checks and no
					// pattern. plainData is true only for "Y".
					t.getTemplate().setLayoutOutName(mapTemplateXML.get("layoutOut").get(0).getAtributos().get("formatOut"));
					List<FieldOut> listFieldOut = new ArrayList<FieldOut>();
					Iterator<TagXML> itFieldOut = mapTemplateXML.get("layoutOut").get(0).getListaHijosRepetidos().iterator();
					while (itFieldOut.hasNext()) {
						TagXML fieldReaded = itFieldOut.next();
						FieldOut fieldOut = new FieldOut();
						fieldOut.setDescription(fieldReaded.getAtributos().get("description"));
						fieldOut.setStartPosition(Integer.parseInt(fieldReaded.getAtributos().get("startPosition")));
						fieldOut.setType(clasificaTipoCampo(fieldReaded.getAtributos().get("type")));
						fieldOut.setName(fieldReaded.getAtributos().get("name"));
						fieldOut.setFormat(fieldReaded.getAtributos().get("format"));
						fieldOut.setPlainData("Y".equals(fieldReaded.getAtributos().get("plainData")));
						listFieldOut.add(fieldOut);
					}
					t.getTemplate().setLayoutOut(listFieldOut);
					t.getTemplate().setFieldPageIndOutName(mapTemplateXML.get("fieldPageIndOut").get(0).getAtributos().get("name"));
					t.getTemplate().setFieldPageIndOutSearchString(mapTemplateXML.get("fieldPageIndOut").get(0).getAtributos().get("searchString"));

					/* validar que el name del template corresponda con nombre de transaccion leido */
					if (!transacName.equals(t.getTemplate().getName())) {
						throw new CICSParseException(
								String.format(
										"En archivo template [%s] no coincide la transaccion en nombre de archivo [%s] con el atributo name del template [%s]",
										nameFile, transacName, t.getTemplate().getName()));
					}
					/* validar que el trxNamer del header corresponda con valor de etiqueta trxName del template */
					if (!t.getTemplate().getName().equals(t.getTemplate().getHeaderTrxName())) {
						throw new CICSParseException(String.format(
								"En archivo template [%s] no coincide la transaccion en atributo name [%s] del template con el nombre de header trxName [%s]",
								nameFile, t.getTemplate().getName(), t.getTemplate().getHeaderTrxName()));
					}

				} catch (CICSParseException e) {
					error(e.getMessage(), e);
					return null;
				}

			}
		} else {
			error(String.format("error en analizar nombre de archivo [%]", nameFile));
		}
		return t;
	}

	/**
	 * Generar pattern format in.
	 *
	 * @param fieldIn el campo de entrada
	 * @return Pattern
	 * @throws CICSParseException the CICS parse exception
	 */
	private Pattern generatePatternFormatIn(FieldIn fieldIn) throws CICSParseException {
		// A null or empty format gives a null pattern, so the field gets no input validation.
		Pattern pattern = null;
		if ((fieldIn.getFormat() == null) || (fieldIn.getFormat().isEmpty())) {
			return pattern;
		}
		String regexp;
		// Types not listed in the switch also leave the pattern null.
		switch (fieldIn.getType().getSubType()) {
			case CTE_CAMPO_ALFANUMERICO:
				/*
				 * Si no encontro en campo format se deja encontro el format se coloca la regexp
				 */
				regexp = CTE_PATTERN_ALPHANUMERIC;
				try {
					pattern = Pattern.compile(regexp);
				} catch (PatternSyntaxException e) {
					throw new CICSParseException(String.format(
							"Error en compilar regexp [%s] para campo [%s] con atributo format [%s] y clasificado como tipo de campo [%s]",
							regexp, fieldIn.getName(), fieldIn.getFormat(), fieldIn.getType().getSubType().getNombre()), e);
				}
				break;

			case CTE_ENTERO_SIN_SIGNO:
				/*
				 * Si no encontro en campo format se deja encontro el format se coloca la regexp
				 */
				regexp = CTE_PATTERN_INTEGER_UNSIGNED;
				try {
					pattern = Pattern.compile(regexp);
				} catch (PatternSyntaxException e) {
					throw new CICSParseException(String.format(
							"Error en compilar regexp [%s] para campo [%s] con atributo format [%s] y clasificado como tipo de campo [%s]",
							regexp, fieldIn.getName(), fieldIn.getFormat(), fieldIn.getType().getSubType().getNombre()), e);
				}
				break;

			case CTE_ENTERO_CON_SIGNO:
				/*
				 * Si no encontro en campo format se deja encontro el format se coloca la regexp
				 */
				/*
				 * Reemplazamiento de variable para simbolo de simbolo, dando formato con
				 * caracter de escape si es necesario a String
				 */
				if (fieldIn.isDirectionMinusInLeft()) {
					regexp = CTE_PATTERN_INTEGER_SIGNED_START;
				} else {
					regexp = CTE_PATTERN_INTEGER_SIGNED_END;
				}

				// Signed types need a minus symbol. A format that starts and ends with digits has
				// none, so the field is rejected.
				if(fieldIn.getSymbolMinus() == null || fieldIn.getSymbolMinus().isEmpty()) {
					throw new CICSParseException(String.format(
							"No se encontro simbolo representante de negativo para numero entero en campo [%s]", fieldIn.getName()));	
				}
				/*
					Se debe sustituir el simbolo por 1 caracter unicamente, en caso de ser caracter invalido para regexp poner un caracter de escape
				 */
				regexp = regexp.replaceAll("\\$\\{symbolMinus\\}",
						Matcher.quoteReplacement("\\" + fieldIn.getSymbolMinus()));
				try {
					pattern = Pattern.compile(regexp);
				} catch (PatternSyntaxException e) {
					throw new CICSParseException(String.format(
							"Error en compilar regexp [%s] para campo [%s] con atributo format [%s] y clasificado como tipo de campo [%s]",
							regexp, fieldIn.getName(), fieldIn.getFormat(), fieldIn.getType().getSubType().getNombre()), e);
				}
				break;

			case CTE_DECIMAL_SIN_SIGNO:
				/*
				 * Si no encontro en campo format se deja encontro el format se coloca la regexp
				 */
				regexp = CTE_PATTERN_DECIMAL_UNSIGNED;
				try {
					pattern = Pattern.compile(regexp);
				} catch (PatternSyntaxException e) {
					throw new CICSParseException(String.format(
							"Error en compilar regexp [%s] para campo [%s] con atributo format [%s] y clasificado como tipo de campo [%s]",
							regexp, fieldIn.getName(), fieldIn.getFormat(), fieldIn.getType().getSubType().getNombre()), e);
				}
				break;
				
			case CTE_DECIMAL_CON_SIGNO:
				/*
				 * Si no encontro en campo format se deja encontro el format se coloca la regexp
				 */

				/*
				 * Reemplazamiento de variable para simbolo de simbolo, dando formato con
				 * caracter de escape si es necesario a String
				 */
				if (fieldIn.isDirectionMinusInLeft()) {
					regexp = CTE_PATTERN_DECIMAL_SIGNED_START;
				} else {
					regexp = CTE_PATTERN_DECIMAL_SIGNED_END;
				}

				if(fieldIn.getSymbolMinus() == null || fieldIn.getSymbolMinus().isEmpty()) {
					throw new CICSParseException(String.format(
							"No se encontro simbolo representante de negativo para numero decimal en campo [%s]", fieldIn.getName()));	
				}

				/*
					Se debe sustituir el simbolo por 1 caracter unicamente, en caso de ser caracter invalido para regexp poner un caracter de escape
				 */
				regexp = regexp.replaceAll("\\$\\{symbolMinus\\}",
						Matcher.quoteReplacement("\\" + fieldIn.getSymbolMinus()));
				try {
					pattern = Pattern.compile(regexp);
				} catch (PatternSyntaxException e) {
					throw new CICSParseException(String.format(
							"Error en compilar regexp [%s] para campo [%s] con atributo format [%s] y clasificado como tipo de campo [%s]",
							regexp, fieldIn.getName(), fieldIn.getFormat(), fieldIn.getType().getSubType().getNombre()), e);
				}
				break;

			case CTE_CAMPO_FECHA:
				/*
				 * Si no encontro en campo format se deja encontro el format se coloca la regexp
				 */
				regexp = fieldIn.getFormat();
				/* reemplazando todas las letras A por el rango 0-9 */
				regexp = regexp.replace("A", "[0-9]").replace("HHMM", "([0-1][0-9]|2[0-3])[0-5][0-9]")
						.replace("SS", "[0-5][0-9]")
						.replace("0001-01-01", "[0-9][0-9][0-9][0-9]-(0[1-9]|1[0-2])-(0[1-9]|[12][0-9]|3[0-1])")
						.replace("DDD", "(00[1-9]|0[1-9][0-9]|[1-2][0-9][0-9]|3[0-5][0-9]|36[0-5])");

				// The check looks at the original format. When it contains "A" (a year), "MM"
				// means month (01 to 12); otherwise "MM" means minutes (00 to 59). For example,
				// "AAAA-MM-DD" becomes
				// "[0-9][0-9][0-9][0-9]-(0[1-9]|1[0-2])-(0[1-9]|[12][0-9]|3[0-1])".
				if (fieldIn.getFormat().contains("A")) {
					regexp = regexp.replace("MM", "(0[1-9]|1[0-2])");
				} else {
					regexp = regexp.replace("MM", "[0-5][0-9]");
				}

				// The longer fraction tokens are replaced before the shorter ones, so ".000001"
				// becomes six digits before ".00" could match part of it.
				regexp = regexp.replace("DD", "(0[1-9]|[12][0-9]|3[0-1])").replace(".000001", ".[0-9]{6}")
						.replace(".0000", ".[0-9]{4}").replace("00.", "[0-5][0-9].").replace(".00", ".[0-5][0-9]")
						.replace(".01", ".[0-5][0-9]").replace(":00", ":[0-5][0-9]").replace("00:", "[0-5][0-9]:")
						.replace(":01", ":[0-5][0-9]");

				
				try {
					pattern = Pattern.compile(regexp);
				} catch (PatternSyntaxException e) {
					throw new CICSParseException(String.format(
							"Error en compilar regexp [%s] para campo [%s] con atributo format [%s] y clasificado como tipo de campo [%s]",
							regexp, fieldIn.getName(), fieldIn.getFormat(), fieldIn.getType().getSubType().getNombre()), e);
				}
				break;

			default:
				break;
		}

		return pattern;
	}

	/**
	 * Se clasifica el tipo de campo en:
	 * alfanumericos (X) - fecha (D) - numéricos sin signo (N) y numéricos con signo (S).
	 * La longitud se indica entre parentesis; un segundo parentesis indica la parte
	 * decimal, por ejemplo S(5) para un entero y S(5)(2) para un decimal.
	 * @param tipoCampoLeido el tipo campo leido
	 * @return TipoCampoBean
	 * @throws CICSParseException the CICS parse exception
	 */
	private TipoCampoBean clasificaTipoCampo(String tipoCampoLeido) throws CICSParseException {
		// The first letter picks the kind of field: X is alphanumeric, N and S are numeric, D is a
		// date. Anything else, including an empty string, throws.
		TipoCampoBean tipoCampoBean = new TipoCampoBean();
		int posIni, posFin, posIniDec;
		if (tipoCampoLeido.startsWith("X")) {
			/*
			 * Si el campo tipoCampoLeido viene solo con la X significa que su longitud es de
			 * 1 de lo contario intentara navegar la cadena buscando un valor que indique la
			 * longitud o se tomara como si la cadena en si misma dentro del format y se
			 * toma el largo de este mismo
			 */
			tipoCampoBean.setSubType(TipoCampoCicsEnum.CTE_CAMPO_ALFANUMERICO);
			if (tipoCampoLeido.length() > 1) {
				/*
				 * se favorece la logica de que el format dentro del layout fueron descritas
				 * entre parentesis
				 */
				if (tipoCampoLeido.contains("(")) {
					// For "X(10)", posIni is 2 and posFin is 4, so the length is 10. "X()" gives
					// posFin 2, below 3, and is rejected. A "(" at index 0 fails the posIni check.
					// Non-digits inside the parentheses make parseInt throw NumberFormatException.
					posIni = tipoCampoLeido.indexOf("(") + 1;
					
					posFin = -1;
					if (posIni >= 2) {
						posFin = tipoCampoLeido.indexOf(")", posIni);
					}
					if (posFin < 3) {
						throw new CICSParseException(
								String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
					}
					int largo = Integer.parseInt(tipoCampoLeido.substring(posIni, posFin));
					tipoCampoBean.setLength(largo);
				} else {
					// Without parentheses, the length is the length of the type text itself. For
					// example, "XXX" gives 3.
					tipoCampoBean.setLength(tipoCampoLeido.length()); // sino se encontro campo format se establece a
																		// como longitud el mismo format
				}
			} else {
				tipoCampoBean.setLength(tipoCampoLeido.length()); // sino se encontro campo format se establece a como
																	// longitud el mismo format
			}
			
			if (tipoCampoBean.getLength() == 0) {
				throw new CICSParseException(
						String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
			}

		} else if (tipoCampoLeido.startsWith("N") || tipoCampoLeido.startsWith("S")) {
			// S allows a negative sign. A positive second parenthesised number makes the field
			// decimal. The pairing of these two flags chooses one of four numeric subtypes below.
			boolean allowNegative = false;
			boolean isDecimal = false;
			if (tipoCampoLeido.startsWith("S")) {
				allowNegative = true;
			}
			/*
				Si el campo tipoCampoLeido viene unicamente con la letra en cuestion significa que su
				longitud es de 1 de lo contario intentara navegar la cadena buscando un valor que indique la
				longitud o se tomara como si la cadena en si misma dentro del format y se
				toma el largo de este mismo
			*/
			if (tipoCampoLeido.length() > 1) {
				/*
					se favorece la logica de que el format dentro del layout fueron descritas entre parentesis
				*/
				if (tipoCampoLeido.contains("(")) {
					posIni = tipoCampoLeido.indexOf("(") + 1;
					posFin = -1;
					if (posIni >= 2) {
						posFin = tipoCampoLeido.indexOf(")", posIni);
					}
					if (posFin < 3) {
						throw new CICSParseException(
								String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
					}
					// Zero or a negative integer length is rejected here. A zero in the decimal
					// part is instead ignored, which leaves the field an integer.
					int largo = Integer.parseInt(tipoCampoLeido.substring(posIni, posFin));
					if(largo<=0) {
						throw new CICSParseException(
								String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));						
					}else {
						tipoCampoBean.setTotIntegers(largo);
					}
					
					/*
						Si encuentro mas parentesis entonces significa que incluso mi cadena contiene parte decimal
						tomaremos en cuenta el argumento ubicado en la posicion siguiente hasta que indica el close parentesis
					*/
					posIniDec = posFin >= 0 ? tipoCampoLeido.indexOf("(", posFin) + 1 : tipoCampoLeido.indexOf("(") + 1;
					posFin = -1;

					if (posIniDec >= 2) {
						posFin = tipoCampoLeido.indexOf(")", posIniDec);
					}
					if (posFin >= 3) {
						largo = Integer.parseInt(tipoCampoLeido.substring(posIniDec, posFin));
						if(largo>0) {
							tipoCampoBean.setTotDecimals(largo);
							isDecimal = true;
						}
					}
				} else {
					// Without parentheses, the integer count is the length of the type text. For
					// example, "NNN" gives 3.
					tipoCampoBean.setTotIntegers(tipoCampoLeido.length());   					
				}
			}else if (tipoCampoLeido.length()==1) {
				tipoCampoBean.setTotIntegers(1);   									
			}else {
				throw new CICSParseException(
						String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
			}
			
			if (!allowNegative && !isDecimal) {
				tipoCampoBean.setSubType(TipoCampoCicsEnum.CTE_ENTERO_SIN_SIGNO);
				if (tipoCampoBean.getTotIntegers() == 0) {
					throw new CICSParseException(
							String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
				}
			} else if (allowNegative && !isDecimal) {
				tipoCampoBean.setSubType(TipoCampoCicsEnum.CTE_ENTERO_CON_SIGNO);
				if (tipoCampoBean.getTotIntegers() == 0) {
					throw new CICSParseException(
							String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
				}
			} else if (!allowNegative && isDecimal) {
				tipoCampoBean.setSubType(TipoCampoCicsEnum.CTE_DECIMAL_SIN_SIGNO);
				if (tipoCampoBean.getTotIntegers() == 0 && tipoCampoBean.getTotDecimals() == 0) {
					throw new CICSParseException(
							String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
				}
				/* no se decimales si los decimales son mayores a los enteros */
				if (tipoCampoBean.getTotIntegers() < tipoCampoBean.getTotDecimals()) {
					throw new CICSParseException(
							String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
				}
			} else {
				tipoCampoBean.setSubType(TipoCampoCicsEnum.CTE_DECIMAL_CON_SIGNO);
				if (tipoCampoBean.getTotIntegers() == 0 && tipoCampoBean.getTotDecimals() == 0) {
					throw new CICSParseException(
							String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
				}
				/* no se decimales si los decimales son mayores a los enteros */
				if (tipoCampoBean.getTotIntegers() < tipoCampoBean.getTotDecimals()) {
					throw new CICSParseException(
							String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
				}
			}
		} else {
			// Date types take their length the same way as X types. The actual date pattern comes
			// from format, not from this length.
			if (tipoCampoLeido.startsWith("D")) {
				tipoCampoBean.setSubType(TipoCampoCicsEnum.CTE_CAMPO_FECHA);
				if (tipoCampoLeido.length() > 1) {
					/*
					 * se favorece la logica de que el format dentro del layout fueron descritas
					 * entre parentesis
					 */
					if (tipoCampoLeido.contains("(")) {
						posIni = tipoCampoLeido.indexOf("(") + 1;
						posFin = -1;
						if (posIni >= 2) {
							posFin = tipoCampoLeido.indexOf(")", posIni);
						}
						if (posFin < 3) {
							throw new CICSParseException(String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
						}
						int largo = Integer.parseInt(tipoCampoLeido.substring(posIni, posFin));
						tipoCampoBean.setLength(largo);
					} else {
						tipoCampoBean.setLength(tipoCampoLeido.length()); // sino se encontro campo format se establece a
																			// como longitud el mismo format
					}
				} else {
					tipoCampoBean.setLength(tipoCampoLeido.length()); // sino se encontro campo format se establece a como
																		// longitud el mismo format
				}
				if (tipoCampoBean.getLength() == 0) {
					throw new CICSParseException(
							String.format("Error al clasificar tipo de campo leido, type=[%s]", tipoCampoLeido));
				}
			}else {
				throw new CICSParseException(
						String.format("Desconocido el tipo de campo, type=[%s]", tipoCampoLeido));
			}
		}

		return tipoCampoBean;

	}

	/**
	 * Lectura xml.
	 *
	 * @param rutaArchivoXML el ruta archivo XML
	 * @return Map
	 * @throws CICSParseException the CICS parse exception
	 */
	private Map<String, List<TagXML>> lecturaXML(String rutaArchivoXML) throws CICSParseException {
		ParserXML parserXML = new ParserXML();
		/* mapa con los tags a buscar */
		Map<String, List<TagXML>> mapaDeTags = new HashMap<String, List<TagXML>>();
		Map<String, List<TagXML>> mapaDeTagsConHijosRepetidos = new HashMap<String, List<TagXML>>();

		// Mapa para definir los campos a leer
		Map<String, List<TagXML>> mapaTagsLectura = new HashMap<String, List<TagXML>>() {
			private static final long serialVersionUID = 5440494481856741924L;
			{
				// templateV01
				put("name", new ArrayList<TagXML>());
				put("description", new ArrayList<TagXML>());
				put("typeHeader", new ArrayList<TagXML>());
				put("usr390", new ArrayList<TagXML>());
				put("trxName", new ArrayList<TagXML>());
				put("gstCmt", new ArrayList<TagXML>());
				put("numbSeq", new ArrayList<TagXML>());
				put("typeHead", new ArrayList<TagXML>());
				put("typeProc", new ArrayList<TagXML>());
				put("keyFunc", new ArrayList<TagXML>());
				put("indPaperDoc", new ArrayList<TagXML>());
				put("indPreformat", new ArrayList<TagXML>());
				put("codCanal", new ArrayList<TagXML>());
				put("ip", new ArrayList<TagXML>());
				put("idTransac", new ArrayList<TagXML>());
				put("nutc", new ArrayList<TagXML>());
				put("typeClient", new ArrayList<TagXML>());
				put("idClient", new ArrayList<TagXML>());
				put("typeAuth", new ArrayList<TagXML>());
				put("typeSign", new ArrayList<TagXML>());
				put("codeApp", new ArrayList<TagXML>());
				put("msgVersion", new ArrayList<TagXML>());
				put("useInfra", new ArrayList<TagXML>());
				put("dataApp", new ArrayList<TagXML>());
				put("fieldPageIndOut", new ArrayList<TagXML>());
			}
		};
		// Mapa para definir los campos a leer que incluyen hijos repetidos
		Map<String, String> listTagsConHijosRepetidos = new HashMap<String, String>() {
			private static final long serialVersionUID = -4366663450565279456L;
			{
				put("layoutIn", "fieldIn");
				put("layoutOut", "fieldOut");
			}
		};

		XMLReadHandler xmlReader = new XMLReadHandler(mapaTagsLectura);
		xmlReader.setArc(this);

		mapaDeTags = parserXML.getResultParse(rutaArchivoXML, xmlReader);
		mapaDeTagsConHijosRepetidos = parserXML.getResultParseHijosRepetidos(rutaArchivoXML,
				listTagsConHijosRepetidos);

		// Results from the repeated-children parse are added last, so on a shared key they replace
		// the single-tag results.
		mapaDeTags.putAll(mapaDeTagsConHijosRepetidos);
		// The parse result is returned whatever the parser state is. The state only decides
		// whether it is logged.
		if (parserXML.getEstado().equals(ParserStateEnum.CTE_PARSE_OK)) {
			info("Parseo OK");
			debug("Resultado Parseo XML - INI");
			debug(mapaDeTags.toString());
			debug("Resultado Parseo XML - FIN");
		}
		return mapaDeTags;
	}

	/**
	 * Gets the single instance of DomTransactionLoader.
	 *
	 * @return single instance of DomTransactionLoader
	 */
	public static TransactionLoader getInstance() {
		return instance;
	}

	/**
	 * Sets the config path.
	 *
	 * @param pathXML the config path
	 */
	public void setConfigPath(String pathXML) {
		// The new path applies to files loaded afterwards. A trailing "/" is added on the next
		// load if it is missing.
		configPath= pathXML;
	}

}
