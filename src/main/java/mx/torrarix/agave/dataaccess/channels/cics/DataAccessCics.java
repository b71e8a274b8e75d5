/*
 * Turns a structured CICS request into a fixed-width text frame, sends it through a JMS factory,
 * and parses the text reply into warnings, errors, repeated output records and leftover extras.
 * execute is the entry point: it needs init done and a request set through setRequestMessage,
 * picks the factory, tries a stored reply when simulation mode is on, falls back to the real send,
 * and in profile mode saves the reply. Both paths check the request DTO and its header with Bean
 * Validation; entramaMessage then loads the template by channel and template id, builds the body
 * with fillFieldIn and puts a PS7 or PS7+PS8 header in front. After a real send, fillOut runs
 * fillAvisosYErrores and then fillFieldOut over one StringBuilder that each step trims from the
 * front. The request field is the state every step shares, and its operation code and message may
 * be rewritten during a call.
 */
package mx.torrarix.agave.dataaccess.channels.cics;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Path;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import mx.torrarix.agave.commons.exception.BusinessException;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.DataAccessServiceImp;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.RequestMessageDTO;
import mx.torrarix.agave.dataaccess.ResponseMessageDTO;
import mx.torrarix.agave.dataaccess.channels.cics.dto.RequestMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.dto.ResponseMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.services.DataAccessServiceCics;
import mx.torrarix.agave.dataaccess.channels.cics.services.impl.DataAccessServiceCicsImp;
import mx.torrarix.agave.dataaccess.cics.dto.RequestTrxCommonDTO;
import mx.torrarix.agave.dataaccess.cics.dto.RequestTrxHeaderDTO;
import mx.torrarix.agave.dataaccess.factories.jms.FactoryJMS;
import mx.torrarix.agave.dataaccess.util.parser.ConstantesHeaderEnum;
import mx.torrarix.agave.dataaccess.util.parser.DomTransactionLoader;
import mx.torrarix.agave.dataaccess.util.parser.TransactionLoader;
import mx.torrarix.agave.dataaccess.util.parser.dto.FieldIn;
import mx.torrarix.agave.dataaccess.util.parser.dto.FieldOut;
import mx.torrarix.agave.dataaccess.util.parser.dto.LayoutTransacDTO;
import mx.torrarix.agave.dataaccess.util.parser.dto.TipoCampoBean;
import mx.torrarix.agave.dataaccess.util.parser.dto.Transaction;

import org.apache.commons.lang.StringUtils;

/**
 * Clase para enviar mensajes a traves del canal CICS.
 * 
 *
 */
public class DataAccessCics extends DataAccess {


	/** Largo del signo menos. */
	private static final int LARGO_SIGNO_MENOS = 1;
	
	/** Constante validacion trama respuesta de Cics. */
	private static final String CTE_OUT_TRAMA_ERROR = "@ER";
	
	/** Constante validacion trama respuesta de Cics. */
	private static final String CTE_OUT_TRAMA_AVISO = "@AV";
	
	/** Constante validacion trama respuesta de Cics. */
	private static final String CTE_OUT_TRAMA_FORMATO_SALIDA = "@DC";
	
	/** Constante para identificar final de linea de Trama de Cics. */
	private static final String CTE_END_LINE_TRAMA = "Ó";
	
	/** Constante para identificar inicio de Trama de Salida. */
	private static final String CTE_OUT_PREFIJO_START_RECORD = " P";
	
	/** Constante para identificar inicio de Trama de Datos adicionales. */
	private static final String CTE_OUT_PREFIJO_START_RECORD2 = "P";
	
	/** Constante para identificar valor positivo. */
	private static final String CTE_POSITIVE_SYMBOL = "0";
	
	/** Constante para identificar separador de decimales. */
	private static final String CTE_STRING_PUNTO = ".";

	
	/** Objeto de request. */
	private RequestMessageCicsDTO requestMessageDTO;
	
	/**
	 * Metodo para ejecutar las peticiones CICS.
	 * @param idFactory con el nombre de la factory
	 * @return ResponseMessageDTO response
	 * @throws ExceptionDataAccess exception
	 */
	public ResponseMessageDTO execute(String idFactory) throws ExceptionDataAccess {
		// Guards run in a fixed order: init first, then the request, then the operation code is
		// copied from the inner DTO. Every log line below and the simulation and profile keys use
		// that code, so it must be set before they run.
		if(!isInitDone()){
			throw new ExceptionDataAccess(DataAccessCics.class.getName(), ErrorDataAccess.GEN_ERROR_INIT.getCodigo(), ErrorDataAccess.GEN_ERROR_INIT.getDescripcion());
		}
		// The field is declared as RequestMessageCicsDTO, so this test fails only when it is null,
		// that is when setRequestMessage was never called or was given null.
		if(!(requestMessageDTO instanceof RequestMessageCicsDTO)){
			throw new ExceptionDataAccess(DataAccessCics.class.getName(), ErrorDataAccess.CICS_DTO_INCOMPATIBLE.getCodigo(), ErrorDataAccess.CICS_DTO_INCOMPATIBLE.getDescripcion());
		}
		// Without an inner DTO the operation code already on the request is kept, and the message
		// set by the caller is sent without any template processing.
		if (requestMessageDTO.getReqDTO() != null) {
			requestMessageDTO.setCodeOperation(requestMessageDTO.getReqDTO().getCodOper());
		}
		// The value returned here is handed back to the closing info call at the end of the
		// method, pairing the start and end log entries of this operation.
		Long timeIni = info(String.format("Inicia ejecucion de la operacion [CodOper: %s - TypeOper: SEND_MESSAGE - TimeOut: %d] MjsIn= %s", requestMessageDTO.getCodeOperation(), requestMessageDTO.getTimeout(), requestMessageDTO.getMessage()),0L);		
		ResponseMessageDTO responseMessageDTO = null;
		// The default CICS factory is used when no id is given, the id is blank, or the registered
		// object is missing or not a FactoryJMS, so an unknown id does not fail here.
		if(idFactory == null || idFactory.trim().isEmpty() || !(getFactories().get(idFactory) instanceof FactoryJMS)) {
			idFactory = idFactoryCicsDafault;
		}
		// A null result from simulation means no stored reply exists for this factory and
		// operation code, and the real send below then still takes place.
		if (isActiveSimulationMode()) {
			responseMessageDTO = executeSimulationMode(idFactory);
		}	
		// Normal mode runs only when no simulated response was found.
		if (responseMessageDTO == null) {
			// Any ExceptionDataAccess raised by either path leaves execute unchanged; the profile
			// step and the closing log are then skipped.
			responseMessageDTO = executeNormalMode(idFactory);
		}	
		info(String.format("Resultado de la operacion [CodOper: %s - TypeOper: SEND_MESSAGE - TimeOut: %d] Resp= %s", requestMessageDTO.getCodeOperation(), requestMessageDTO.getTimeout(), responseMessageDTO.toString()));
		// The reply just obtained is saved under the factory id and the operation code, the same
		// pair executeSimulationMode later passes to deserializeClass to read it back.
		if (isActiveProfileMode()) {
			trace("Ejecutando operacion en modo profile.");
			serializeClass(idFactory, requestMessageDTO.getCodeOperation(), responseMessageDTO);
		}		
		info(String.format("Termina ejecucion de la operacion [CodOper: %s - TypeOper: SEND_MESSAGE - TimeOut: %d]", requestMessageDTO.getCodeOperation(), requestMessageDTO.getTimeout()),timeIni);
		return responseMessageDTO;
	}	

	/**
	 * Metodo para ejecutar el modo simulacion.
	 * @param nameChannelCics nombre del canal de CICS
	 * @return ResponseMessageDTO response
	 * @throws ExceptionDataAccess exception
	 */
	private ResponseMessageDTO executeSimulationMode(String nameChannelCics) throws ExceptionDataAccess {
		// Validates the request and builds the frame just as normal mode does, so template and
		// input errors show up in simulation too, and then reads the stored reply instead of
		// calling CICS. The result is null when nothing was stored.
		ResponseMessageDTO responseMessageDTO = null;

		trace("Ejecutando operacion en modo simulacion.");
				
		if (requestMessageDTO.getReqDTO() != null) {
			FactoryJMS factoryJMS= null;
			factoryJMS = getFactory(nameChannelCics); 	
			// A blank template path in the factory configuration is rejected before any template
			// lookup; getFactory has already thrown if the id does not resolve to a FactoryJMS.
			if(factoryJMS.getConfigFactory().getValueConfig("PATH_XML_DEFINITIONS").isEmpty()){
				throw new ExceptionDataAccess(DataAccessCics.class.getName(), ErrorDataAccess.CICS_ERROR_TEMPL_SIMULADO_VACIO_PATH_XML.getCodigo(), ErrorDataAccess.CICS_ERROR_TEMPL_SIMULADO_VACIO_PATH_XML.getDescripcion());
			}	
			try {													 
				//Fase de validaciones antes de leer archivo de templates
				ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
				// A validator factory is built on each call; the request DTO is checked first, and
				// the header only after the request has passed.
				Validator validator = factory.getValidator();
				
				//Validacion del objeto request
				Set<ConstraintViolation<RequestTrxCommonDTO>> setConstraintViolations = validator.validate(requestMessageDTO.getReqDTO()); 
									
			    Set<ConstraintViolation<RequestTrxHeaderDTO>> setConstraintViolationsHeader =null;
				// All violations on the request DTO are joined into one text and thrown as a
				// single CICS_ERROR_TEMPL_SIMULADO_VALID_REQUEST, so the caller sees every bad
				// attribute at once rather than only the first.
				if(setConstraintViolations!=null && !setConstraintViolations.isEmpty()) {	
				  error("total constraint violations from request:" + setConstraintViolations.size());
				  Iterator<ConstraintViolation<RequestTrxCommonDTO>> it = setConstraintViolations.iterator();
				  StringBuilder sb = new StringBuilder();
				  while(it.hasNext()) {
				 	 ConstraintViolation<RequestTrxCommonDTO> constraintV = it.next();
				 	 String inputEntered = null;
				 	 // inputEntered stays null for a null invalid value, and String.format then
				 	 // prints it as the text null.
				 	 if(constraintV.getInvalidValue()!=null) {
				 		inputEntered = String.valueOf(constraintV.getInvalidValue());
				 	 }
				 	 // One segment is written per node of the property path, so a nested path
				 	 // yields several segments that share the same value and message.
				 	 Iterator<Path.Node> itNode = constraintV.getPropertyPath().iterator();
				 	 while(itNode.hasNext()) {				 		
				 		 Path.Node node = itNode.next();
				 		 sb.append(String.format("atributo [%s] con valor ingresado [%s]: [%s], ", node.getName(), inputEntered, constraintV.getMessage() ));
				 	 }  
				  }		  
				  throw new ExceptionDataAccess(DataAccessCics.class.getName(), ErrorDataAccess.CICS_ERROR_TEMPL_SIMULADO_VALID_REQUEST.getCodigo(), ErrorDataAccess.CICS_ERROR_TEMPL_SIMULADO_VALID_REQUEST.getDescripcion() + sb.toString() );
				}
				//Validacion para encabezados PS7 y PS8
				if(requestMessageDTO.getReqDTO().getReqTrxHeader()!=null) {
					// The header is checked only when the request carries one; its violations are
					// reported under a separate header error code.
					setConstraintViolationsHeader = validator.validate(requestMessageDTO.getReqDTO().getReqTrxHeader()); 
				}
				if(setConstraintViolationsHeader!=null && !setConstraintViolationsHeader.isEmpty()) {	 			 
				  error("total constraint violations header from request:" + setConstraintViolationsHeader.size());
				  Iterator<ConstraintViolation<RequestTrxHeaderDTO>> it = setConstraintViolationsHeader.iterator();
				  StringBuilder sb = new StringBuilder();
				  while(it.hasNext()) {
				 	 ConstraintViolation<RequestTrxHeaderDTO> constraintV = it.next();
				 	 String inputEntered = null;
				 	 if(constraintV.getInvalidValue()!=null) {
				 		inputEntered = String.valueOf(constraintV.getInvalidValue());
				 	 }
				 	 Iterator<Path.Node> itNode = constraintV.getPropertyPath().iterator();
				 	 while(itNode.hasNext()) {				 		
				 		 Path.Node node = itNode.next();
				 		 sb.append(String.format("atributo [%s] con valor ingresado [%s]: [%s], ", node.getName(), inputEntered, constraintV.getMessage() ));
				 	 }  
				  }		  
				  throw new ExceptionDataAccess(DataAccessCics.class.getName(), ErrorDataAccess.CICS_ERROR_TEMPL_SIMULADO_VALID_HEADERS.getCodigo(), ErrorDataAccess.CICS_ERROR_TEMPL_SIMULADO_VALID_HEADERS.getDescripcion() + sb.toString() );
				}									
									
				// Builds the frame and stores it on the request; the returned Transaction is not
				// kept because the reply below comes from the stored file and is not parsed
				// against the template.
				entramaMessage(nameChannelCics);

			} catch (BusinessException e) {
				// A BusinessException from frame building is logged and rewrapped with its own
				// code and message, so callers of execute only handle ExceptionDataAccess.
				debug(String.format("%s : %s", e.getCode(), e.getMessage()),e);
				throw new ExceptionDataAccess(DataAccessCics.class.getName(), e.getCode(), e.getMessage(), e);
			}
		}
		// This read happens even without an inner DTO, so a raw-message request can also be
		// answered from a stored reply.
		responseMessageDTO = deserializeClass(nameChannelCics, requestMessageDTO.getCodeOperation());		
			
		if(responseMessageDTO!=null){
			info(String.format("Recuperando respuesta de archivo serializado de la operacion [CodOper: %s - TypeOper: %d - TimeOut: %d]", requestMessageDTO.getCodeOperation(), requestMessageDTO.getTypeOperation(), requestMessageDTO.getTimeout()));
		}		
		return responseMessageDTO;
	}	

	/**
	 * Metodo para ejecutar operacion normal.
	 * @param nameChannelCics nombre del canal de CICS
	 * @return ResponseMessageDTO response
	 * @throws ExceptionDataAccess exception
	 */
	private ResponseMessageDTO executeNormalMode(String nameChannelCics) throws ExceptionDataAccess {
		
		// Real send path: resolves the factory, validates and builds the frame when an inner DTO
		// exists, sends through DataAccessServiceCicsImp and, when a template was loaded, parses
		// the reply into resp before returning it.
		trace("Atendiendo peticion con IdFactory: " + nameChannelCics);
		Transaction transaction = null;
		FactoryJMS factoryJMS= null;
		// The factory is resolved before the DTO check, so a raw-message request also fails with
		// GEN_ERROR_FACTORY_NO_EXISTE when the id does not resolve.
		factoryJMS = getFactory(nameChannelCics);					
		if (requestMessageDTO.getReqDTO() != null) {				
			// Same blank-path rule as in simulation, reported with the normal-mode error code.
			if(factoryJMS.getConfigFactory().getValueConfig("PATH_XML_DEFINITIONS").isEmpty()){
				throw new ExceptionDataAccess(DataAccessCics.class.getName(), ErrorDataAccess.CICS_ERROR_TEMPL_NORMAL_VACIO_PATH_XML.getCodigo(), ErrorDataAccess.CICS_ERROR_TEMPL_NORMAL_VACIO_PATH_XML.getDescripcion());
			}	
			try {	

				 //Fase de validaciones antes de leer archivo de templates
				 ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
			     Validator validator = factory.getValidator();
			    
			     //Validacion del objeto request			     
			     Set<ConstraintViolation<RequestTrxCommonDTO>> setConstraintViolations = validator.validate(requestMessageDTO.getReqDTO());
			           
			     Set<ConstraintViolation<RequestTrxHeaderDTO>> setConstraintViolationsHeader = null;
				 // Same joining of all violations as in simulation, but thrown with the
				 // CICS_ERROR_TEMPL_NORMAL error codes so the two modes can be told apart.
				 if(setConstraintViolations!=null && !setConstraintViolations.isEmpty()) {	 			 
				  error("total constraint violations from request:" + setConstraintViolations.size());
				  Iterator<ConstraintViolation<RequestTrxCommonDTO>> it = setConstraintViolations.iterator();
				  StringBuilder sb = new StringBuilder();
				  while(it.hasNext()) {
				 	 ConstraintViolation<RequestTrxCommonDTO> constraintV = it.next();
				 	 String inputEntered = null;
				 	 if(constraintV.getInvalidValue()!=null) {
				 		inputEntered = String.valueOf(constraintV.getInvalidValue());
				 	 }
				 	 Iterator<Path.Node> itNode = constraintV.getPropertyPath().iterator();
				 	 while(itNode.hasNext()) {				 		
				 		 Path.Node node = itNode.next();
				 		 sb.append(String.format("atributo [%s] con valor ingresado [%s]: [%s], ", node.getName(), inputEntered, constraintV.getMessage() ));
				 	 }  
				  }		  
				  throw new ExceptionDataAccess(DataAccessCics.class.getName(), ErrorDataAccess.CICS_ERROR_TEMPL_NORMAL_VALID_REQUEST.getCodigo(), ErrorDataAccess.CICS_ERROR_TEMPL_NORMAL_VALID_REQUEST.getDescripcion() + sb.toString() );
				 }
				  //Validacion para encabezados PS7 y PS8
				  if(requestMessageDTO.getReqDTO().getReqTrxHeader()!=null) {
				     // The header is validated only when present and only after the request DTO
				     // has no violations.
				     setConstraintViolationsHeader = validator.validate(requestMessageDTO.getReqDTO().getReqTrxHeader()); 
				  }
				  if(setConstraintViolationsHeader!=null && !setConstraintViolationsHeader.isEmpty()) {	 			 
					  error("total constraint violations header from request:" + setConstraintViolationsHeader.size());
					  Iterator<ConstraintViolation<RequestTrxHeaderDTO>> it = setConstraintViolationsHeader.iterator();
					  StringBuilder sb = new StringBuilder();
					  while(it.hasNext()) {
					 	 ConstraintViolation<RequestTrxHeaderDTO> constraintV = it.next();
					 	 String inputEntered = null;
					 	 if(constraintV.getInvalidValue()!=null) {
					 		inputEntered = String.valueOf(constraintV.getInvalidValue());
					 	 }
					 	 Iterator<Path.Node> itNode = constraintV.getPropertyPath().iterator();
					 	 while(itNode.hasNext()) {				 		
					 		 Path.Node node = itNode.next();
					 		 sb.append(String.format("atributo [%s] con valor ingresado [%s]: [%s], ", node.getName(), inputEntered, constraintV.getMessage() ));
					 	 }  
					  }		  
					  throw new ExceptionDataAccess(DataAccessCics.class.getName(), ErrorDataAccess.CICS_ERROR_TEMPL_NORMAL_VALID_HEADERS.getCodigo(), ErrorDataAccess.CICS_ERROR_TEMPL_NORMAL_VALID_HEADERS.getDescripcion() + sb.toString() );
				  }
				  // The Transaction is kept because its template drives parsing of the reply; it
				  // stays null for raw-message requests, which skips parsing.
				  transaction = entramaMessage(nameChannelCics);  
				
			} catch (BusinessException e) {
				// Frame-building failures are logged and rewrapped so they leave this method as
				// ExceptionDataAccess with the original code.
				debug(String.format("%s : %s", e.getCode(), e.getMessage()),e);
				throw new ExceptionDataAccess(DataAccessCics.class.getName(), e.getCode(), e.getMessage(), e);
			}	
		}			
		DataAccessServiceCics dataAccessServiceCics = null;		
		// A new service is built on each call around the chosen factory and, on the next line,
		// given this instance's logging bean before sending.
		dataAccessServiceCics = new DataAccessServiceCicsImp(factoryJMS);	
		((DataAccessServiceImp)dataAccessServiceCics).setLoggingBean(getLoggingBean());
		ResponseMessageCicsDTO resp;
		try {
			// sendMessage receives the whole request, whose message was set either by
			// entramaMessage or by the caller of execute.
			resp = dataAccessServiceCics.sendMessage(requestMessageDTO);

			// Reply parsing is tied to the inner DTO; raw-message requests get resp back as the
			// service returned it.
			if (requestMessageDTO.getReqDTO() != null) {
				String messsageResponse = resp.getResponseMessage();
				if (messsageResponse != null) {
					debug(String.format("largo respuesta cics:[%d]", messsageResponse.length()));	
					debug(String.format("respuesta cics:[%s]", messsageResponse));
				}
				// Parsing needs reply text and a loaded template; without either, resp keeps only
				// what the service filled in.
				if (messsageResponse!=null && transaction!=null && transaction.getTemplate()!=null) {
					fillOut(resp, transaction.getTemplate());
					info("Parseo OK de Salida");	
				}					
			}
		} catch (ExceptionFactoryJMS e) {
			// Transport failures from the JMS factory are rewrapped keeping their code and
			// message.
			debug(String.format("%s : %s", e.getCode(), e.getMessage()),e);
			throw new ExceptionDataAccess(DataAccessCics.class.getName(), e.getCode(), e.getMessage(), e);
		} catch (BusinessException e) {
			// Parsing failures from fillOut, such as an empty output field, are rewrapped the same
			// way.
			debug(String.format("%s : %s", e.getCode(), e.getMessage()),e);
			throw new ExceptionDataAccess(DataAccessCics.class.getName(), e.getCode(), e.getMessage(), e);
		}
		return resp;
	}
	

	/**
	 * Metodo parseo de salida.
	 * @param resp response
	 * @param template LayoutTransacDTO
	 * @throws BusinessException exception
	 */
	private void fillOut(ResponseMessageCicsDTO resp, LayoutTransacDTO template) throws BusinessException {
		
		// The order matters: the page flag is read from the untouched reply, then
		// fillAvisosYErrores strips warnings and errors from the front of the builder, and only
		// then are records read from what remains. posField is the base offset used later when
		// placing the decimal point.
		Integer posField = 0;
		List<Map<String, String>> paramOut = new ArrayList<>();		
		StringBuilder sbValueDataFormat = new StringBuilder(resp.getResponseMessage());
		
		// The flag is Y only when the template defines a non-empty search string and that string
		// occurs anywhere in the reply; a missing or empty search string always gives N.
		if(template.getFieldPageIndOutSearchString()!=null && !template.getFieldPageIndOutSearchString().isEmpty() && sbValueDataFormat.indexOf(template.getFieldPageIndOutSearchString())>=0) {
		  resp.setOutMasPag("Y");
		}else {
		  resp.setOutMasPag("N");	
		}
		
		// Warnings and errors are read before the records because the record parser expects the
		// builder to start at or near the first data marker.
		fillAvisosYErrores(posField, sbValueDataFormat, resp, template);
		
		//Llenar campos					
		if(template.getLayoutOut()!=null && !template.getLayoutOut().isEmpty()){	
		  // A layout whose first output field is named extras means no record parsing: everything
		  // left after warnings and errors goes into extras and paramOut is not set here.
		  if("extras".equals(template.getLayoutOut().get(0).getName())) {
			resp.setExtras(sbValueDataFormat.toString());
		  }else {	
		    // fillFieldOut sets both paramOut and extras on resp.
		    fillFieldOut(paramOut, posField, sbValueDataFormat, resp, template);
		  }			  	 
		}	
		
	}

	/**
	 * Metodo parseo de salida.
	 * @param posField Field
	 * @param sbValueDataFormat StringBuilder
	 * @param resp response
	 * @param template LayoutTransacDTO 
	 */
	private void fillAvisosYErrores(Integer posField, StringBuilder sbValueDataFormat, ResponseMessageCicsDTO resp, LayoutTransacDTO template) {
		//Rellenando campos de salida para avisos/errores
		String responseMessage = resp.getResponseMessage();
		// Collects the text after each @AV marker as a warning and after each @ER marker as an
		// error. A piece that is not the last runs to the next marker of its own kind; the last
		// piece is cut at the first following marker of another kind, or at the end-line mark.
		List<String> avisos = new ArrayList<>();
		List<String> errores = new ArrayList<>();
		// posIni records where the builder was cut during the warning pass.
		int posIni = 0;
		// Piece 0 is the text before the first marker and is never used; a reply without the
		// marker gives a one-element array and its loop is skipped.
		String[] tramaAVArray = responseMessage.split(CTE_OUT_TRAMA_AVISO);
		String[] tramaERArray = responseMessage.split(CTE_OUT_TRAMA_ERROR);
		
		if(tramaAVArray.length>1) {
			for(int inext = 1; inext<tramaAVArray.length; ++inext) {
				// A middle piece already ends where the next same-kind marker began, so only
				// end-line marks are removed. Example: "@AVaÓ@AVbÓ@DC..." splits into "", "aÓ" and
				// "bÓ@DC...", and "aÓ" becomes the warning "a".
				if(inext < tramaAVArray.length -1){
					avisos.add(tramaAVArray[inext].replace(CTE_END_LINE_TRAMA, ""));
				}else {							
					// For the last warning whichever of @ER and @DC comes first decides the cut.
					// In the example above "bÓ@DC..." has @DC and no @ER, so the warning is "b".
					int iposDC = tramaAVArray[inext].indexOf(CTE_OUT_TRAMA_FORMATO_SALIDA);
					int iposER = tramaAVArray[inext].indexOf(CTE_OUT_TRAMA_ERROR);
					if(iposDC>=0) {
						// An @ER before the @DC means errors follow the warnings, so the warning
						// ends at @ER and the builder is cut to start at the reply's first @ER.
						if(iposER>=0 && iposER<iposDC) {
							avisos.add(tramaAVArray[inext].split(CTE_OUT_TRAMA_ERROR)[0].replace(CTE_END_LINE_TRAMA, ""));
							// posIni is searched in the whole reply, not in the piece; deleting
							// everything before it leaves the builder starting with that marker.
							posIni = responseMessage.indexOf(CTE_OUT_TRAMA_ERROR);
							if(posIni>=0) {
								sbValueDataFormat.delete(0, posIni);
							}
						}else {
							// Data follows directly after the last warning: it ends at @DC, and
							// the builder is cut to start at the reply's first @DC.
							avisos.add(tramaAVArray[inext].split(CTE_OUT_TRAMA_FORMATO_SALIDA)[0].replace(CTE_END_LINE_TRAMA, ""));
							posIni = responseMessage.indexOf(CTE_OUT_TRAMA_FORMATO_SALIDA);
							if(posIni>=0) {
								sbValueDataFormat.delete(0, posIni);
							}
						}
					}else if(iposER>=0){
						// Only an @ER follows the last warning; the warning ends there and the
						// builder starts at the first @ER.
						avisos.add(tramaAVArray[inext].split(CTE_OUT_TRAMA_ERROR)[0].replace(CTE_END_LINE_TRAMA, ""));
						posIni = responseMessage.indexOf(CTE_OUT_TRAMA_ERROR);
						if(posIni>=0) {
							sbValueDataFormat.delete(0, posIni);
						}
					}else {
						// No @DC or @ER follows the last warning: it ends at its end-line mark,
						// and the builder is cut to start at the reply's first end-line mark.
						avisos.add(tramaAVArray[inext].split(CTE_END_LINE_TRAMA)[0].replace(CTE_END_LINE_TRAMA, ""));
						posIni = responseMessage.indexOf(CTE_END_LINE_TRAMA);
						if(posIni>=0) {
							sbValueDataFormat.delete(0, posIni);
						}
					}							
				}
			}
		}
		
		// The error pass mirrors the warning pass, but for the last error the text after the
		// following marker is taken as the new data instead of deleting a prefix.
		if(tramaERArray.length>1) {
			for(int inext = 1; inext<tramaERArray.length; ++inext) {
				if(inext < tramaERArray.length -1){
					// Middle error pieces end at the next @ER, so only end-line marks are removed
					// from them.
					errores.add(tramaERArray[inext].replace(CTE_END_LINE_TRAMA, ""));
				}else {							
					int iposDC = tramaERArray[inext].indexOf(CTE_OUT_TRAMA_FORMATO_SALIDA);
					// An @AV after the last error competes with @DC in the same way @ER does in
					// the warning pass: whichever comes first ends the error.
					int iposAV = tramaERArray[inext].indexOf(CTE_OUT_TRAMA_AVISO);
					if(iposDC>=0) {
						if(iposAV>=0 && iposAV<iposDC) {
							errores.add(tramaERArray[inext].split(CTE_OUT_TRAMA_AVISO)[0].replace(CTE_END_LINE_TRAMA, ""));
							sbValueDataFormat = new StringBuilder(tramaERArray[inext].split(CTE_OUT_TRAMA_AVISO)[1]);
						}else {
							// Example: the last piece "E01 textÓ@DCFMT P..." adds the error "E01
							// text", and the data becomes "FMT P...", the text after that @DC up
							// to any later @DC.
							errores.add(tramaERArray[inext].split(CTE_OUT_TRAMA_FORMATO_SALIDA)[0].replace(CTE_END_LINE_TRAMA, ""));
							sbValueDataFormat = new StringBuilder(tramaERArray[inext].split(CTE_OUT_TRAMA_FORMATO_SALIDA)[1]);
						}
					}else if(iposAV>=0){
						// No @DC follows but an @AV does: the error ends at @AV and the text after
						// it becomes the data.
						errores.add(tramaERArray[inext].split(CTE_OUT_TRAMA_AVISO)[0].replace(CTE_END_LINE_TRAMA, ""));
						sbValueDataFormat =  new StringBuilder(tramaERArray[inext].split(CTE_OUT_TRAMA_AVISO)[1]);
					}else {
						// Neither marker follows: the error ends at its end-line mark.
						errores.add(tramaERArray[inext].split(CTE_END_LINE_TRAMA)[0].replace(CTE_END_LINE_TRAMA, ""));
					    // The -1 limit keeps the empty piece after the end mark of an error block that
					    // ends the reply, so piece [1] exists.
					    sbValueDataFormat =  new StringBuilder(tramaERArray[inext].split(CTE_END_LINE_TRAMA, -1)[1]);
					}							
				}
			}
		}
		posField = posIni;
		// Both lists are always set, empty when the reply has no markers, so callers get empty
		// lists rather than null.
		resp.setAvisos(avisos);
		resp.setErrores(errores); 	
	}

	/**
	 * Metodo parseo de salida.
	 * @param paramOut List<Map<String, String>>
	 * @param posField Field
	 * @param sbValueDataFormat StringBuilder
	 * @param resp response
	 * @param template LayoutTransacDTO 
	 * @throws BusinessException exception
	 */
	private void fillFieldOut(List<Map<String, String>> paramOut, Integer posField, StringBuilder sbValueDataFormat, ResponseMessageCicsDTO resp, LayoutTransacDTO template) throws BusinessException {
		// Reads repeated output records, each introduced by @DC followed by the layout's output
		// format name and a P prefix, into one map per record keyed by field name. Fields are read
		// left to right: the builder is cut after each one so the next starts at index 0, and the
		// last field of the layout runs to the end-line mark. Leftover text that is not a record
		// ends up in extras.
		String formatNameOut = template.getLayoutOutName();
		String strExtras = "";
		int posIni2 = 0;
		int	posEnd2 = 0;
		int totFieldOut = template.getLayoutOut().size();
		int countCycle = 0;
		boolean continueCycle = true;
		// The loop goes on while a @DC remains at or after posField and no branch has asked to
		// stop; each pass reads at most one record.
		while(sbValueDataFormat.substring(posField).contains(CTE_OUT_TRAMA_FORMATO_SALIDA) && continueCycle) {				
				Map<String, String> mapParamOut = new HashMap<>();
				// indFieldOut tells the first field, which must locate the record start, from the
				// later ones, which start at index 0.
				int indFieldOut = 0;
				for (FieldOut fieldOut : template.getLayoutOut()) {	
					String valueFieldOut = "";
					TipoCampoBean type = fieldOut.getType();
					// No end-line mark left: the rest of the builder becomes extras, the builder
					// is emptied and parsing stops. Fields already read for the current record are
					// still added below, since break only leaves the field loop.
					if(sbValueDataFormat.indexOf(CTE_END_LINE_TRAMA)<0) {
						strExtras = sbValueDataFormat.substring(0, sbValueDataFormat.length());
						sbValueDataFormat.setLength(0);
						continueCycle = false;
						break;
					}else {
						if (indFieldOut == 0) {
							// From the second record on, the search starts one past posIni2 so the
							// previous match is not found again.
							if(countCycle>0) {
								// No further record with this format name: the text after the next
								// @DC of any format is trimmed into extras and the loop ends.
								// Example: "@DCOTHER xyz" leaves extras "OTHER xyz".
								if(sbValueDataFormat.indexOf(CTE_OUT_TRAMA_FORMATO_SALIDA + formatNameOut,posIni2+1)<0) {
									posIni2 = sbValueDataFormat.indexOf(CTE_OUT_TRAMA_FORMATO_SALIDA, posIni2+1) + CTE_OUT_TRAMA_FORMATO_SALIDA.length();
									strExtras = sbValueDataFormat.substring(posIni2, sbValueDataFormat.length()).trim();
									sbValueDataFormat.setLength(0);
									continueCycle = false;
									break;
								}else {
									// posIni2 lands just after the format name; the P prefix that
									// follows, possibly after spaces, is then skipped. A record
									// without that prefix ends parsing.
									posIni2 = sbValueDataFormat.indexOf(CTE_OUT_TRAMA_FORMATO_SALIDA + formatNameOut , posIni2+1) + CTE_OUT_TRAMA_FORMATO_SALIDA.length() + formatNameOut.length();
									if(sbValueDataFormat.substring(posIni2).trim().startsWith(CTE_OUT_PREFIJO_START_RECORD)) {
										posIni2 = sbValueDataFormat.indexOf(CTE_OUT_PREFIJO_START_RECORD, posIni2) + CTE_OUT_PREFIJO_START_RECORD.length();
									}else if(sbValueDataFormat.substring(posIni2).trim().startsWith(CTE_OUT_PREFIJO_START_RECORD2)){
									    posIni2 = sbValueDataFormat.indexOf(CTE_OUT_PREFIJO_START_RECORD2, posIni2) + CTE_OUT_PREFIJO_START_RECORD2.length();
									}
									else {
										continueCycle = false;
										break;
									}
								}	
							}else {
								// First record: without @DC plus the format name nothing is read,
								// so paramOut stays empty and extras stays "". Example with format
								// name FMT: in "@DCFMT Pabc..." posIni2 moves past "@DCFMT", then
								// past the next "P", landing on "a".
								if(sbValueDataFormat.indexOf(CTE_OUT_TRAMA_FORMATO_SALIDA + formatNameOut)<0) {
									continueCycle = false;
									break;
								}
								posIni2 = sbValueDataFormat.indexOf(CTE_OUT_TRAMA_FORMATO_SALIDA + formatNameOut) + CTE_OUT_TRAMA_FORMATO_SALIDA.length() + formatNameOut.length();
								if(sbValueDataFormat.substring(posIni2).trim().startsWith(CTE_OUT_PREFIJO_START_RECORD)) {
									posIni2 = sbValueDataFormat.indexOf(CTE_OUT_PREFIJO_START_RECORD, posIni2) + CTE_OUT_PREFIJO_START_RECORD.length();
								}else if(sbValueDataFormat.substring(posIni2).trim().startsWith(CTE_OUT_PREFIJO_START_RECORD2)){
								    posIni2 = sbValueDataFormat.indexOf(CTE_OUT_PREFIJO_START_RECORD2, posIni2) + CTE_OUT_PREFIJO_START_RECORD2.length();
								}else{
									continueCycle = false;
									break;
								}
							}		
						}else {
							// Later fields start at 0 because the delete below has already removed
							// everything up to the end of the previous field.
							posIni2 = 0;
						}							
					}
					// A positive length gives the width of the field; otherwise totIntegers gives
					// it.
					if (type.getLength() > 0) {
						// Every field but the last takes exactly its width; the last runs up to
						// the next end-line mark and never includes it. Example with fields A of
						// length 3 and a last field B: "abc12345Ó" gives A "abc", the builder
						// becomes "12345Ó", and B "12345".
						if (indFieldOut < totFieldOut -1){																			
							posEnd2 = posIni2 + type.getLength();
							valueFieldOut = sbValueDataFormat.substring(posIni2, posEnd2);								
						}else {
							// When the end-line mark sits right at posIni2, posEnd2 + 1 equals
							// posIni2 and the value is empty, which is rejected below.
							posEnd2 = sbValueDataFormat.indexOf(CTE_END_LINE_TRAMA, posIni2)-1;
							valueFieldOut = sbValueDataFormat.substring(posIni2, posEnd2+1).replace(CTE_END_LINE_TRAMA, "");
						}
					}
					else {					
						if (indFieldOut < totFieldOut -1){
						  	posEnd2 = posIni2 + type.getTotIntegers();
						  	valueFieldOut = sbValueDataFormat.substring(posIni2, posEnd2);								
						}else {
						  	posEnd2 = sbValueDataFormat.indexOf(CTE_END_LINE_TRAMA, posIni2)-1;
						  	valueFieldOut = sbValueDataFormat.substring(posIni2, posEnd2+1).replace(CTE_END_LINE_TRAMA, "");
					    }					    	
					}
					// Drops everything before posEnd2; after a fixed-width field the builder then
					// starts exactly at the next field.
					sbValueDataFormat.delete(0, posEnd2);
					// An empty raw value stops the whole parse with a BusinessException, which
					// executeNormalMode turns into an ExceptionDataAccess.
					if (valueFieldOut.isEmpty()) {
						throw new BusinessException(String.format("Error al intentar leer campo de salida [%s] desde trama de respuesta", fieldOut.getName()));						
					}
					// Conversions apply only when the field is not plain data; plain data keeps
					// the raw text, spaces included. A value that fails number parsing becomes an
					// empty string, not an error.
					switch(type.getSubType()) {
						case CTE_CAMPO_ALFANUMERICO:
							if (!fieldOut.isPlainData()){
							  valueFieldOut = valueFieldOut.trim();
							}
						break;
						// BigInteger drops leading zeros at any width: " 000123" is trimmed to
						// "000123" and stored as "123".
						case CTE_ENTERO_SIN_SIGNO:
							  if (!fieldOut.isPlainData()){
							    valueFieldOut = valueFieldOut.trim();
							    try {
							    	valueFieldOut = String.valueOf(new BigInteger(valueFieldOut));
							    }catch (NumberFormatException e) {
							    	valueFieldOut = "";
							    }
							  }
						break;
						case CTE_ENTERO_CON_SIGNO:
							  if (!fieldOut.isPlainData()){
							    valueFieldOut = valueFieldOut.trim();
							    // A "-" or "}" anywhere marks the value negative; both are removed
							    // and a single "-" is put in front. Example: "00123}" becomes
							    // "-00123" and then "-123"; "00123" stays positive as "123".
							    if(valueFieldOut.contains("-") || valueFieldOut.contains("}")) {
							    	valueFieldOut = "-" + valueFieldOut.replace("-", "").replace("}", "").trim();							    	
							    }else {
							    	valueFieldOut = valueFieldOut.replace("}", "").trim();	
							    }
							    
							    try {
							    	valueFieldOut = String.valueOf(new BigInteger(valueFieldOut));
								}catch (NumberFormatException e) {
								    valueFieldOut = "";
								}
							  }
						break;
					    case CTE_DECIMAL_SIN_SIGNO:
					    	  if (!fieldOut.isPlainData()){
							    valueFieldOut = valueFieldOut.trim();
							    // Without a point, one is inserted totDecimals places from the end
							    // of the first totIntegers characters, counted from posField,
							    // which is 0 here. Example with totIntegers 7 and totDecimals 2:
							    // "0012345" becomes "00123.45" and parses to 123.45. The raw value
							    // needs at least totIntegers characters.
							    if(!valueFieldOut.contains(CTE_STRING_PUNTO)) {
							    	valueFieldOut = valueFieldOut.substring(posField, posField + type.getTotIntegers() - type.getTotDecimals()) + "." + valueFieldOut.substring(posField + type.getTotIntegers() - type.getTotDecimals(), posField + type.getTotIntegers());								
							    }						    
							    // Sign characters "{", "}" and "+" are removed before parsing;
							    // Double.toString then gives text such as "123.45", or scientific
							    // notation such as "1.0E7" for large values.
							    valueFieldOut = valueFieldOut.replace("}","").replace("{","").replace("+","").trim();	
							    try {
							    	valueFieldOut = String.valueOf(Double.parseDouble(valueFieldOut));
								}catch (NumberFormatException e) {
								    valueFieldOut = "";
								}
					    	  }
						break;
					    case CTE_DECIMAL_CON_SIGNO:
					    	  if (!fieldOut.isPlainData()){
							    if(!valueFieldOut.contains(CTE_STRING_PUNTO)) {
							    	// The signed decimal keeps one position for the sign, first or last as
							    	// the field's format puts it. Example with totIntegers 8 and
							    	// totDecimals 2: "0012345-" becomes "00123.45-", then "-00123.45",
							    	// which parses to -123.45; with format "-9999999" "-0012345"
							    	// becomes "-00123.45".
							    	int posPunto = posField + type.getTotIntegers() - type.getTotDecimals() - (StringUtils.indexOfAnyBut(fieldOut.getFormat(), "0123456789") == 0 ? 0 : 1);
							    	valueFieldOut = valueFieldOut.substring(posField, posPunto) + "." + valueFieldOut.substring(posPunto, posField + type.getTotIntegers());								
							    }
							    // Once the point is placed, a "-" or "}" marks a negative value;
							    // "{" is removed in both branches and "+" only for positive
							    // values.
							    if(valueFieldOut.contains("-") || valueFieldOut.contains("}")) {
							    	valueFieldOut = "-" + valueFieldOut.replace("-", "").replace("}", "").replace("{", "").trim();							    	
							    }else {
							    	valueFieldOut = valueFieldOut.replace("{", "").replace("+", "").trim();	
							    }
							    try {
							    	valueFieldOut = String.valueOf(Double.parseDouble(valueFieldOut));
								}catch (NumberFormatException e) {
								    valueFieldOut = "";
								}
					    	  }
						break;
					    // Dates are only trimmed, never parsed or reformatted.
					    case CTE_CAMPO_FECHA:
					    	  if (!fieldOut.isPlainData()){
							    valueFieldOut = valueFieldOut.trim();
					    	  }
					    break;
					    default:
						  // A subtype without a case here stops parsing with an error naming the
						  // subtype and the field.
						  throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_TIPO_CAMPO_SALIDA_INDETERMINADO.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_TIPO_CAMPO_SALIDA_INDETERMINADO.getDescripcion(), type.getSubType().getNombre(), fieldOut.getName()));
					}
					// Duplicate field names in one layout overwrite each other inside the record
					// map.
					mapParamOut.put(fieldOut.getName(), valueFieldOut);	
					indFieldOut++;							
				} 
				// The map is empty only when the field loop left at the first field; it is then
				// not added and not counted, so countCycle counts stored records only.
				if(!mapParamOut.isEmpty()){
				  paramOut.add(mapParamOut);
				  countCycle++;
				}
		}	
		// paramOut may be an empty list, and extras is "" unless a branch above captured leftover
		// text.
		resp.setParamOut(paramOut);
		resp.setExtras(strExtras);
	}

	/**
	 * Metodo validacion templates de trama de entrada.
	 * @param nameChannelCics nombre de canal CICS
	 * @throws BusinessException exception
	 */
	private Transaction entramaMessage(String nameChannelCics) throws BusinessException {
		
		// Builds the request frame: finds the template for this channel and the request's template
		// id, appends each input field in layout order, puts the header in front, and stores the
		// result as the request message. The Transaction is returned so its template can parse the
		// reply. Each failure is a BusinessException carrying an ErrorDataAccess code.
		Transaction transaction = null;
		StringBuilder msgStr = new StringBuilder();	
		
		// The loader is obtained as a shared instance; null means no templates were loaded, so no
		// frame can be built.
		TransactionLoader loader = DomTransactionLoader.getInstance();
		
		if (loader == null) {
			throw new BusinessException(ErrorDataAccess.CICS_ERROR_SIN_INICIALIZACION_TEMPLATES_XML.getCodigo(), ErrorDataAccess.CICS_ERROR_SIN_INICIALIZACION_TEMPLATES_XML.getDescripcion());
		}
		
		// A missing inner DTO or template id is reported as an incomplete request, not as a lookup
		// failure.
		if(requestMessageDTO.getReqDTO()!=null && requestMessageDTO.getReqDTO().getIdTemplate() != null) {
			
			// The lookup uses both the channel name and the template id; null means no such
			// template is loaded for that channel.
			transaction = loader.getTransaction(nameChannelCics, requestMessageDTO.getReqDTO().getIdTemplate());
		
			if (transaction == null) {
				throw new BusinessException(ErrorDataAccess.CICS_ERROR_SIN_TEMPLATE_CARGADO.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_SIN_TEMPLATE_CARGADO.getDescripcion(), nameChannelCics, requestMessageDTO.getReqDTO().getIdTemplate()));
			}
			
			List<FieldIn> listFieldIn = transaction.getTemplate().getLayoutIn();
			
			// A template without an input layout cannot produce a body and is rejected, naming the
			// input layout.
			if(listFieldIn == null) {
				throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_FORMATO_ENTRADA_INCOMPLETO.getCodigo(), ErrorDataAccess.CICS_ERROR_TEMPL_FORMATO_ENTRADA_INCOMPLETO.getDescripcion(), transaction.getTemplate().getLayoutInName());
			}
			
			info(String.format("Leyendo formato de entrada [%s]", transaction.getTemplate().getLayoutInName()));
			
			// A null paramIn is rejected even when every field has a default; an empty map is
			// accepted and fields then fall back to their defaults.
			if (requestMessageDTO.getReqDTO().getParamIn() != null) {	
				
				// The order of layoutIn is the order of the body; each call appends its field to
				// msgStr in turn and can throw on the first bad value.
				for (FieldIn f : listFieldIn) {
					fillFieldIn(msgStr, requestMessageDTO.getReqDTO().getParamIn(), f);
				}	
				// The header is built after the body because its length field counts the body's
				// length.
				addHeaderPS7YPS8(msgStr, requestMessageDTO.getReqDTO().getReqTrxHeader(), transaction.getTemplate());
				info("Parseo OK de Entrada");
				// The finished frame replaces any message the request carried before.
				requestMessageDTO.setMessage(msgStr.toString());
				
				return transaction;				
			}
			else {
				throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_PARAMIN.getCodigo(), ErrorDataAccess.CICS_ERROR_TEMPL_VALID_PARAMIN.getDescripcion());
			}
		}
		else {
			throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_PETICION_INCOMPLETA.getCodigo(), ErrorDataAccess.CICS_ERROR_TEMPL_PETICION_INCOMPLETA.getDescripcion());
		}
	}
	
	/**
	 * Metodo para calcular el valor de los encabezados.
	 * @param msgStr StringBuilder
	 * @param reqHeader RequestTrxHeaderDTO
	 * @param template LayoutTransacDTO
	 * @throws BusinessException exception
	 */
	private void addHeaderPS7YPS8(StringBuilder msgStr, RequestTrxHeaderDTO reqHeader, LayoutTransacDTO template) throws BusinessException {
		// Puts the fixed-width header in front of the body. The PS7 part comes first for both
		// types: terminal blanks, user, transaction name, total length and seven more fields; PS8
		// then adds twelve fields of its own. Request header values win over template values.
		StringBuilder headerPS7 = new StringBuilder();
		StringBuilder headerPS8 = new StringBuilder();		
		String strInputValue = "";
		int lengthRepeat = 0;
				
		// The template's header type is the default; a non-null typeHeader on the request replaces
		// it after being checked to be PS7 or PS8. The terminal blanks of the PS7 part are
		// appended on the next line.
		String typeHeaderUse = template.getTypeHeader();
		
		//Llenando header con datos de template y request				
		headerPS7.append(StringUtils.repeat(" ", ConstantesHeaderEnum.CTE_PS7_01_TERMINAL.getCodigo()));
		if(reqHeader!=null) {	
			if(reqHeader.getTypeHeader()!=null) {
				// Any other requested type is refused before anything beyond the terminal blanks
				// is built.
				if(!"PS7".equals(reqHeader.getTypeHeader()) 
				   && !"PS8".equals(reqHeader.getTypeHeader())) {
					throw new BusinessException(String.format("Error en parametro typeHeader: [%s]", reqHeader.getTypeHeader()));
				}
			}
			
			if(reqHeader.getTypeHeader()!=null) {
				typeHeaderUse = reqHeader.getTypeHeader();
			}
			
			// PS8 enters this block too, because a PS8 frame carries a full PS7 part in front of
			// its own fields.
			if("PS7".equals(typeHeaderUse) || "PS8".equals(typeHeaderUse)){
				  
					//Referenciando campo PS7
					if(reqHeader.getUsr390()!=null && !reqHeader.getUsr390().isEmpty()) {
						  // A request value is padded with spaces to the field width;
						  // StringUtils.repeat returns "" for a zero or negative count, so a
						  // longer value is kept whole and lengthens the header.
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS7_02_USR390.getCodigo() - reqHeader.getUsr390().length();
						  headerPS7.append(reqHeader.getUsr390()).append(StringUtils.repeat(" ", lengthRepeat));
						
					}else {						
						  // Template PS7 values are appended as they are, without padding, so
						  // alignment relies on them already having the field width.
						  headerPS7.append(template.getHeaderUsr390());								  
					}
					if(reqHeader.getTrxName()!=null && !reqHeader.getTrxName().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS7_03_TRXNAME.getCodigo() - reqHeader.getTrxName().length();
						  headerPS7.append(reqHeader.getTrxName()).append(StringUtils.repeat(" ", lengthRepeat));
						
					}else {						
						  headerPS7.append(template.getHeaderTrxName());							
					}
					if("PS7".equals(typeHeaderUse)) {
						// Total length is the fixed PS7 length plus the body length, padded on the
						// left with "0" to the width of the length field. Example: a sum of 245 in
						// a field 5 wide gives "00245".
						strInputValue = String.valueOf(ConstantesHeaderEnum.CTE_PS7_TOTAL_LENGTH.getCodigo() + msgStr.length());
						lengthRepeat = ConstantesHeaderEnum.CTE_PS7_04_LONG_TRAMA.getCodigo() - strInputValue.length();		
						headerPS7.append(StringUtils.repeat(CTE_POSITIVE_SYMBOL, lengthRepeat)).append(strInputValue);					
					}else if("PS8".equals(typeHeaderUse)) {
						// For PS8 the fixed PS8 length is added too, since both header parts come
						// before the body.
						strInputValue = String.valueOf(ConstantesHeaderEnum.CTE_PS7_TOTAL_LENGTH.getCodigo() + ConstantesHeaderEnum.CTE_PS8_TOTAL_LENGTH.getCodigo() + msgStr.length());
						lengthRepeat = ConstantesHeaderEnum.CTE_PS7_04_LONG_TRAMA.getCodigo() - strInputValue.length();					
						headerPS7.append(StringUtils.repeat(CTE_POSITIVE_SYMBOL, lengthRepeat)).append(strInputValue);	
					}					
					// The remaining PS7 fields follow the same rule: a non-empty request value
					// padded with spaces, or else the template value as it is.
					if(reqHeader.getGstCmt()!=null && !reqHeader.getGstCmt().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS7_05_GSTCMT.getCodigo() - reqHeader.getGstCmt().length();
						  headerPS7.append(reqHeader.getGstCmt()).append(StringUtils.repeat(" ", lengthRepeat));
						
					}else {						
						  headerPS7.append(template.getHeaderGstCmt());								
					}
					if(reqHeader.getNumbSeq()!=null && !reqHeader.getNumbSeq().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS7_06_NUMBSEQ.getCodigo() - reqHeader.getNumbSeq().length();
						  headerPS7.append(reqHeader.getNumbSeq()).append(StringUtils.repeat(" ", lengthRepeat));
						
					}else {						
						  headerPS7.append(template.getHeaderNumbSeq());								  
					}
					if(reqHeader.getTypeHead()!=null && !reqHeader.getTypeHead().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS7_07_TYPEHEAD.getCodigo() - reqHeader.getTypeHead().length();
						  headerPS7.append(reqHeader.getTypeHead()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else {						
						  headerPS7.append(template.getHeaderTypeHead());								  
					}
					if(reqHeader.getTypeProc()!=null && !reqHeader.getTypeProc().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS7_08_TYPEPROC.getCodigo() - reqHeader.getTypeProc().length();
						  headerPS7.append(reqHeader.getTypeProc()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {						
						  headerPS7.append(template.getHeaderTypeProc());						
					}
					if(reqHeader.getKeyFunc()!=null && !reqHeader.getKeyFunc().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS7_09_KEYFUNC.getCodigo() - reqHeader.getKeyFunc().length();
						  headerPS7.append(reqHeader.getKeyFunc()).append(StringUtils.repeat(" ", lengthRepeat));					
					}else {						
						  headerPS7.append(template.getHeaderKeyFunc());								
					}
					if(reqHeader.getIndPaperDoc()!=null && !reqHeader.getIndPaperDoc().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS7_10_INDPAPERDOC.getCodigo() - reqHeader.getIndPaperDoc().length();
						  headerPS7.append(reqHeader.getIndPaperDoc()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else {						
						  headerPS7.append(template.getHeaderIndPaperDoc());						  
					}
					if(reqHeader.getIndPreformat()!=null && !reqHeader.getIndPreformat().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS7_11_INDPREFORMAT.getCodigo() - reqHeader.getIndPreformat().length();
						  headerPS7.append(reqHeader.getIndPreformat()).append(StringUtils.repeat(" ", lengthRepeat));					
					}else {						
						  headerPS7.append(template.getHeaderIndPreformat());						
					}
					
			}
			
			
			// PS8 fields fall back in three steps: request value, then template value, then all
			// spaces, and the first two are padded to width. Example: "AB" in a field 4 wide gives
			// "AB" and two spaces.
			if("PS8".equals(typeHeaderUse)) {
					//Referenciando campo PS8
					if(reqHeader.getCodCanal()!=null && !reqHeader.getCodCanal().isEmpty()) {
	
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_01_CODCANAL.getCodigo() - reqHeader.getCodCanal().length();
						  headerPS8.append(reqHeader.getCodCanal()).append(StringUtils.repeat(" ", lengthRepeat));
						
					}else if(template.getHeaderCodCanal()!=null) {
						  
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_01_CODCANAL.getCodigo() - template.getHeaderCodCanal().length();
						  headerPS8.append(template.getHeaderCodCanal()).append(StringUtils.repeat(" ", lengthRepeat));
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_01_CODCANAL.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}					
					
					if(reqHeader.getIp()!=null && !reqHeader.getIp().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_02_IP.getCodigo() - reqHeader.getIp().length();
						  headerPS8.append(reqHeader.getIp()).append(StringUtils.repeat(" ", lengthRepeat));
						
					}else if(template.getHeaderIP()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_02_IP.getCodigo() - template.getHeaderIP().length();
						  headerPS8.append(template.getHeaderIP()).append(StringUtils.repeat(" ", lengthRepeat));
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_02_IP.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getIdTransac()!=null && !reqHeader.getIdTransac().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_03_IDTRANSAC.getCodigo() - reqHeader.getIdTransac().length();
						  headerPS8.append(reqHeader.getIdTransac()).append(StringUtils.repeat(" ", lengthRepeat));
						
					}else if(template.getHeaderIDTransac()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_03_IDTRANSAC.getCodigo() - template.getHeaderIDTransac().length();
						  headerPS8.append(template.getHeaderIDTransac()).append(StringUtils.repeat(" ", lengthRepeat));
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_03_IDTRANSAC.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getNutc()!=null && !reqHeader.getNutc().isEmpty()) {	
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_04_NUTC.getCodigo() - reqHeader.getNutc().length();
						  headerPS8.append(reqHeader.getNutc()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else if(template.getHeaderNUTC()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_04_NUTC.getCodigo() - template.getHeaderNUTC().length();
						  headerPS8.append(template.getHeaderNUTC()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_04_NUTC.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getTypeClient()!=null && !reqHeader.getTypeClient().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_05_TYPECLIENT.getCodigo() - reqHeader.getTypeClient().length();
						  headerPS8.append(reqHeader.getTypeClient()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else if(template.getHeaderTypeClient()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_05_TYPECLIENT.getCodigo() - template.getHeaderTypeClient().length();
						  headerPS8.append(template.getHeaderTypeClient()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_05_TYPECLIENT.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getIdClient()!=null && !reqHeader.getIdClient().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_06_IDCLIENT.getCodigo() - reqHeader.getIdClient().length();
						  headerPS8.append(reqHeader.getIdClient()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else if(template.getHeaderIDClient()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_06_IDCLIENT.getCodigo() - template.getHeaderIDClient().length();
						  headerPS8.append(template.getHeaderIDClient()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_06_IDCLIENT.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getTypeAuth()!=null && !reqHeader.getTypeAuth().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_07_TYPEAUTH.getCodigo() - reqHeader.getTypeAuth().length();
						  headerPS8.append(reqHeader.getTypeAuth()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else if(template.getHeaderTypeAuth()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_07_TYPEAUTH.getCodigo() - template.getHeaderTypeAuth().length();
						  headerPS8.append(template.getHeaderTypeAuth()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_07_TYPEAUTH.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getTypeSign()!=null && !reqHeader.getTypeSign().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_08_TYPESIGN.getCodigo() - reqHeader.getTypeSign().length();
						  headerPS8.append(reqHeader.getTypeSign()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else if(template.getHeaderTypeSign()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_08_TYPESIGN.getCodigo() - template.getHeaderTypeSign().length();
						  headerPS8.append(template.getHeaderTypeSign()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_08_TYPESIGN.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getCodeApp()!=null && !reqHeader.getCodeApp().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_09_CODEAPP.getCodigo() - reqHeader.getCodeApp().length();
						  headerPS8.append(reqHeader.getCodeApp()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else if(template.getHeaderCodeApp()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_09_CODEAPP.getCodigo() - template.getHeaderCodeApp().length();
						  headerPS8.append(template.getHeaderCodeApp()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_09_CODEAPP.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getMsgVersion()!=null && !reqHeader.getMsgVersion().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_10_MSGVERSION.getCodigo() - reqHeader.getMsgVersion().length();
						  headerPS8.append(reqHeader.getMsgVersion()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else if(template.getHeaderMsgVersion()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_10_MSGVERSION.getCodigo() - template.getHeaderMsgVersion().length();
						  headerPS8.append(template.getHeaderMsgVersion()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_10_MSGVERSION.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getUseInfra()!=null && !reqHeader.getUseInfra().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_11_USEINFRA.getCodigo() - reqHeader.getUseInfra().length();
						  headerPS8.append(reqHeader.getUseInfra()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else if(template.getHeaderUseInfra()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_11_USEINFRA.getCodigo() - template.getHeaderUseInfra().length();
						  headerPS8.append(template.getHeaderUseInfra()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_11_USEINFRA.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
					if(reqHeader.getDataApp()!=null && !reqHeader.getDataApp().isEmpty()) {
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_12_DATAAPP.getCodigo() - reqHeader.getDataApp().length();
						  headerPS8.append(reqHeader.getDataApp()).append(StringUtils.repeat(" ", lengthRepeat));	
						
					}else if(template.getHeaderDataApp()!=null){						
						  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_12_DATAAPP.getCodigo() - template.getHeaderDataApp().length();
						  headerPS8.append(template.getHeaderDataApp()).append(StringUtils.repeat(" ", lengthRepeat));	
					}else {
						lengthRepeat = ConstantesHeaderEnum.CTE_PS8_12_DATAAPP.getCodigo();
						headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
					}
			}
		}else {
			// Without a request header every value comes from the template: the PS7 ones unpadded,
			// the PS8 ones padded or blank as above.
			headerPS7.append(template.getHeaderUsr390());
			headerPS7.append(template.getHeaderTrxName());
			if("PS7".equals(typeHeaderUse)) {
				strInputValue = String.valueOf(ConstantesHeaderEnum.CTE_PS7_TOTAL_LENGTH.getCodigo() + msgStr.length());
				lengthRepeat = ConstantesHeaderEnum.CTE_PS7_04_LONG_TRAMA.getCodigo() - strInputValue.length();
				headerPS7.append(StringUtils.repeat(CTE_POSITIVE_SYMBOL, lengthRepeat)).append(strInputValue);
			}else if("PS8".equals(typeHeaderUse)) {
				strInputValue = String.valueOf(ConstantesHeaderEnum.CTE_PS7_TOTAL_LENGTH.getCodigo() + ConstantesHeaderEnum.CTE_PS8_TOTAL_LENGTH.getCodigo() + msgStr.length());
				lengthRepeat = ConstantesHeaderEnum.CTE_PS7_04_LONG_TRAMA.getCodigo() - strInputValue.length();					
				headerPS7.append(StringUtils.repeat(CTE_POSITIVE_SYMBOL, lengthRepeat)).append(strInputValue);	
			}
			headerPS7.append(template.getHeaderGstCmt());
			headerPS7.append(template.getHeaderNumbSeq());
			headerPS7.append(template.getHeaderTypeHead());
			headerPS7.append(template.getHeaderTypeProc());
			headerPS7.append(template.getHeaderKeyFunc());
			headerPS7.append(template.getHeaderIndPaperDoc());
			headerPS7.append(template.getHeaderIndPreformat());
			
			if("PS8".equals(typeHeaderUse)){
				if(template.getHeaderCodCanal()!=null) {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_01_CODCANAL.getCodigo() - template.getHeaderCodCanal().length();
					headerPS8.append(template.getHeaderCodCanal()).append(StringUtils.repeat(" ", lengthRepeat));
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_01_CODCANAL.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				} 
				if(template.getHeaderIP()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_02_IP.getCodigo() - template.getHeaderIP().length();
					  headerPS8.append(template.getHeaderIP()).append(StringUtils.repeat(" ", lengthRepeat));
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_02_IP.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderIDTransac()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_03_IDTRANSAC.getCodigo() - template.getHeaderIDTransac().length();
					  headerPS8.append(template.getHeaderIDTransac()).append(StringUtils.repeat(" ", lengthRepeat));
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_03_IDTRANSAC.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderNUTC()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_04_NUTC.getCodigo() - template.getHeaderNUTC().length();
					  headerPS8.append(template.getHeaderNUTC()).append(StringUtils.repeat(" ", lengthRepeat));	
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_04_NUTC.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderTypeClient()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_05_TYPECLIENT.getCodigo() - template.getHeaderTypeClient().length();
					  headerPS8.append(template.getHeaderTypeClient()).append(StringUtils.repeat(" ", lengthRepeat));	
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_05_TYPECLIENT.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderIDClient()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_06_IDCLIENT.getCodigo() - template.getHeaderIDClient().length();
					  headerPS8.append(template.getHeaderIDClient()).append(StringUtils.repeat(" ", lengthRepeat));	
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_06_IDCLIENT.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderTypeAuth()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_07_TYPEAUTH.getCodigo() - template.getHeaderTypeAuth().length();
					  headerPS8.append(template.getHeaderTypeAuth()).append(StringUtils.repeat(" ", lengthRepeat));	
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_07_TYPEAUTH.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderTypeSign()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_08_TYPESIGN.getCodigo() - template.getHeaderTypeSign().length();
					  headerPS8.append(template.getHeaderTypeSign()).append(StringUtils.repeat(" ", lengthRepeat));	
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_08_TYPESIGN.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderCodeApp()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_09_CODEAPP.getCodigo() - template.getHeaderCodeApp().length();
					  headerPS8.append(template.getHeaderCodeApp()).append(StringUtils.repeat(" ", lengthRepeat));	
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_09_CODEAPP.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderMsgVersion()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_10_MSGVERSION.getCodigo() - template.getHeaderMsgVersion().length();
					  headerPS8.append(template.getHeaderMsgVersion()).append(StringUtils.repeat(" ", lengthRepeat));	
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_10_MSGVERSION.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderUseInfra()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_11_USEINFRA.getCodigo() - template.getHeaderUseInfra().length();
					  headerPS8.append(template.getHeaderUseInfra()).append(StringUtils.repeat(" ", lengthRepeat));	
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_11_USEINFRA.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
				if(template.getHeaderDataApp()!=null){						
					  lengthRepeat = ConstantesHeaderEnum.CTE_PS8_12_DATAAPP.getCodigo() - template.getHeaderDataApp().length();
					  headerPS8.append(template.getHeaderDataApp()).append(StringUtils.repeat(" ", lengthRepeat));	
				}else {
					lengthRepeat = ConstantesHeaderEnum.CTE_PS8_12_DATAAPP.getCodigo();
					headerPS8.append(StringUtils.repeat(" ", lengthRepeat));
				}
			}					
		}
		
		// The body is copied out and the buffer cleared, then rebuilt as header followed by body:
		// PS7 gets only the PS7 part, PS8 gets the PS7 part and then the PS8 part.
		String tempMensaje = msgStr.toString();
		msgStr.setLength(0);
		if("PS7".equals(typeHeaderUse)) {
			msgStr.append(headerPS7.toString()).append(tempMensaje);
		}else if("PS8".equals(typeHeaderUse)) {
			msgStr.append(headerPS7.toString()).append(headerPS8.toString()).append(tempMensaje);
		}
	}

	/**
	 * Metodo parseo de entrada.
	 * @param msgStr StringBuilder
	 * @param paramIn Map<String, String>
	 * @param f FieldIn
	 * @throws BusinessException exception
	 */
	private void fillFieldIn(StringBuilder msgStr, Map<String, String> paramIn, FieldIn f) throws BusinessException {
		
		// Appends one input field to msgStr at its fixed width. The value comes from paramIn when
		// present and non-empty, else from a non-empty template default; otherwise the field is
		// filled or, if required, rejected. A value is checked against the field's pattern, then
		// padded with its fill character on the side given by isDirectionFillLeft; a value wider
		// than the field throws, with a different code for request values and defaults.
		int lengthRepeat = 0;
		TipoCampoBean type = f.getType();
		
		// Each case handles one subtype; a subtype without a case is rejected by the default
		// branch.
		switch(type.getSubType()) {
			
			case CTE_CAMPO_ALFANUMERICO:
				// Alphanumeric width is getLength. Example: length 10, value "ABC", fill " " on
				// the right gives "ABC" followed by seven blanks.
				if(paramIn.containsKey(f.getName()) && paramIn.get(f.getName())!=null && !paramIn.get(f.getName()).isEmpty()) {
					
						 String inputValue = paramIn.get(f.getName());
						
						 //validacion por regex
						 validateAlphanumeric(inputValue, f);
						 
						 lengthRepeat = type.getLength() - inputValue.length();					  
						
						 if(lengthRepeat<0) {
							 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ALFANUMERICO_01.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ALFANUMERICO_01.getDescripcion(), f.getName(), type.getLength()));
						 }
						 if(f.isDirectionFillLeft()) {
							  msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValue);
						 }else {
							  msgStr.append(inputValue).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
						 }				
					
				}else if(!f.getDefaultValue().isEmpty()){
					 		 String inputValue = f.getDefaultValue();
					
					 		 //validacion por regex
							 validateAlphanumeric(inputValue, f);
							 
					 		 lengthRepeat = type.getLength() - inputValue.length();		
					 		 
					 		 if(lengthRepeat<0) {
								 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ALFANUMERICO_03.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ALFANUMERICO_03.getDescripcion(), f.getName(), type.getLength()));
							 }
							 if(f.isDirectionFillLeft()) {
								  msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValue);
							 }else {						 
								  msgStr.append(inputValue).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
							 }
				}else {						
							// An optional field with no value is filled across its whole width, so
							// the fields after it keep their positions.
							if (f.isRequired()) {
								throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ALFANUMERICO_02.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ALFANUMERICO_02.getDescripcion(), f.getName()));
							}
							lengthRepeat = type.getLength();
							
							msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
				}
			break;
			case CTE_ENTERO_SIN_SIGNO:
				if(paramIn.containsKey(f.getName()) && paramIn.get(f.getName())!=null && !paramIn.get(f.getName()).isEmpty()) {
					if(paramIn.containsKey(f.getName())) {	
						 String inputValue = paramIn.get(f.getName());
						 
						 //validacion por regex
						 validateIntegerUnsigned(inputValue, f);
						 
						 // Unsigned integers use totIntegers as width. Example: totIntegers 5,
						 // value "42", fill "0" on the left gives "00042".
						 lengthRepeat = type.getTotIntegers() - inputValue.length();
						 
						 if(lengthRepeat<0) {
							 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_POSIT_01.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_POSIT_01.getDescripcion(), f.getName(), type.getTotIntegers()));
						 }		
						 if(f.isDirectionFillLeft()) {
							 msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(paramIn.get(f.getName()));
						 }else {
						     msgStr.append(paramIn.get(f.getName())).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
						 }
					}				  
					
				}else if(!f.getDefaultValue().isEmpty()){
					 		 String inputValue = f.getDefaultValue();
					 		
					 		 //validacion por regex
							 validateIntegerUnsigned(inputValue, f);
					 		
					 		 lengthRepeat = type.getTotIntegers() - inputValue.length();	
					 		 
					 		 if(lengthRepeat<0) {
								 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_POSIT_03.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_POSIT_03.getDescripcion(), f.getName(), type.getTotIntegers()));
							 }
							 if(f.isDirectionFillLeft()) {
								 msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValue);
							 }else {
							     msgStr.append(inputValue).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
							 }
				}else {						
						if (f.isRequired()) {
							throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_POSIT_02.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_POSIT_02.getDescripcion(), f.getName()));
						}
						lengthRepeat = type.getTotIntegers();
						
						msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
				}
			break;
			case CTE_ENTERO_CON_SIGNO:
				if(paramIn.containsKey(f.getName()) && paramIn.get(f.getName())!=null && !paramIn.get(f.getName()).isEmpty()) {
					
						 //validacion por regex
						 String inputValue = paramIn.get(f.getName());	
						 
						 // A value holding the minus symbol is negative; the width totIntegers
						 // includes one position for the sign, put first or last by
						 // isDirectionMinusInLeft.
						 if(inputValue.contains(f.getSymbolMinus())) {
							 
							 validateIntegerSigned(inputValue, f);
							 
							 // The digits are the absolute value once the symbol is removed;
							 // Long.parseLong also drops leading zeros, so "-0042" yields "42".
							 // Example: totIntegers 6, "-42", sign last, fill "0" on the left: 6 -
							 // 1 - 2 = 3 fill characters, giving "00042-".
							 String inputValueAbs = String.valueOf(Math.abs(Long.parseLong(inputValue.replace(f.getSymbolMinus(), ""))));
							 lengthRepeat = type.getTotIntegers() - LARGO_SIGNO_MENOS - inputValueAbs.length();
							 
							 if(lengthRepeat<0) {
								 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_01.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_01.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
							 }
							 if(f.isDirectionMinusInLeft()) {
								 if(f.isDirectionFillLeft()) {
									 msgStr.append(f.getSymbolMinus()).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValueAbs);
								 }else {
								     msgStr.append(f.getSymbolMinus()).append(inputValueAbs).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
								 }
							 }else {
								 if(f.isDirectionFillLeft()) {
									 msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValueAbs).append(f.getSymbolMinus());
								 }else {
								     msgStr.append(inputValueAbs).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(f.getSymbolMinus());
								 }
							 }						 
						 }else {
							 
							 validateIntegerUnsigned(inputValue, f);
							 
							 // A positive value that already fills the whole width gives up one
							 // "0" on the sign side to make room for the positive marker. Example:
							 // totIntegers 6 with the sign first, "004200" becomes "04200" and the
							 // field is "0" + "04200". If that end is not "0", the value stays too
							 // long and the error below is thrown.
							 if(inputValue.length() == type.getTotIntegers()) {
								 if(f.isDirectionMinusInLeft()) {
									 inputValue = inputValue.substring(0, 1).replace("0", "") + inputValue.substring(1, inputValue.length());
								 }else {
							         inputValue = inputValue.substring(0, inputValue.length() - 1) + inputValue.substring(inputValue.length() - 1, inputValue.length()).replace("0", "");
								 }
							 }
							 
							 lengthRepeat = type.getTotIntegers() - LARGO_SIGNO_MENOS - inputValue.length();
							 
							 if(lengthRepeat<0) {
								 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_02.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_02.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
							 }
							 // Positive values carry CTE_POSITIVE_SYMBOL, "0", in the sign
							 // position. Example: totIntegers 6, "42", sign first, fill "0" on the
							 // left gives "0" + "000" + "42".
							 if(f.isDirectionMinusInLeft()) {
								 if(f.isDirectionFillLeft()) {
									 msgStr.append(CTE_POSITIVE_SYMBOL).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValue);
								 }else {
								     msgStr.append(CTE_POSITIVE_SYMBOL).append(inputValue).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
								 }
							 }else {
								 if(f.isDirectionFillLeft()) {
									 msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValue).append(CTE_POSITIVE_SYMBOL);
								 }else {
								     msgStr.append(inputValue).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(CTE_POSITIVE_SYMBOL);
								 }
							 }
						 }				  
				}else if(!f.getDefaultValue().isEmpty()){
					 		 // Defaults follow the same sign handling as request values, with
					 		 // their own error codes.
					 		 String inputValue = f.getDefaultValue();
					
					 		 if(inputValue.contains(f.getSymbolMinus())) {
								 validateIntegerSigned(inputValue, f);							 
								 String inputValueAbs = String.valueOf(Math.abs(Long.parseLong(inputValue.replace(f.getSymbolMinus(), ""))));
								 lengthRepeat = type.getTotIntegers() - LARGO_SIGNO_MENOS - inputValueAbs.length();
								 
								 if(lengthRepeat<0) {
									 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_04.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_04.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
								 }
								 if(f.isDirectionMinusInLeft()) {
									 if(f.isDirectionFillLeft()) {
									     msgStr.append(f.getSymbolMinus()).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValueAbs);
									 }else {
									    msgStr.append(f.getSymbolMinus()).append(inputValueAbs).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
									 }
								 }else {
									 if(f.isDirectionFillLeft()) {
									     msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValueAbs).append(f.getSymbolMinus());
									 }else {
									     msgStr.append(inputValueAbs).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(f.getSymbolMinus());
									 }
								 }							 
							 }else {
								 
								 validateIntegerUnsigned(inputValue, f);
								 
								 if(inputValue.length() == type.getTotIntegers()) {
									 if(f.isDirectionMinusInLeft()) {
										 inputValue = inputValue.substring(0, 1).replace("0", "") + inputValue.substring(1, inputValue.length());
									 }else {
								         inputValue = inputValue.substring(0, inputValue.length() - 1) + inputValue.substring(inputValue.length() - 1, inputValue.length()).replace("0", "");
									 }
								 }
								 
								 lengthRepeat = type.getTotIntegers() - LARGO_SIGNO_MENOS - inputValue.length();
								 
								 if(lengthRepeat<0) {
									 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_05.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_05.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
								 }
								 if(f.isDirectionMinusInLeft()) {
									 if(f.isDirectionFillLeft()) {
									     msgStr.append(CTE_POSITIVE_SYMBOL).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValue);
									 }else {
									     msgStr.append(CTE_POSITIVE_SYMBOL).append(inputValue).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
									 }
								 }else {
									 if(f.isDirectionFillLeft()) {
									     msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValue).append(CTE_POSITIVE_SYMBOL);
									 }else {
									     msgStr.append(inputValue).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(CTE_POSITIVE_SYMBOL);
									 }
								 }
							 }					
				}else {						
							if (f.isRequired()) {
								throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_03.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_ENTERO_NEGAT_03.getDescripcion(), f.getName()));
							}
							// An optional signed field with no value is the positive marker plus
							// fill for the remaining totIntegers - 1 positions.
							lengthRepeat = type.getTotIntegers() - LARGO_SIGNO_MENOS;
							if(f.isDirectionMinusInLeft()) {
							    msgStr.append(CTE_POSITIVE_SYMBOL).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
							}else {
								msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(CTE_POSITIVE_SYMBOL);
							}
				}
			break;
			case CTE_DECIMAL_SIN_SIGNO:
				if(paramIn.containsKey(f.getName()) && paramIn.get(f.getName())!=null && !paramIn.get(f.getName()).isEmpty()) {
					
					if(paramIn.containsKey(f.getName())) {	
						
						 String inputValue = paramIn.get(f.getName());
						
						 //validacion por regex
						 validateDecimalUnsigned(inputValue, f);
						 
				         // Integer digits come from the parsed double cut to long, decimal digits
				         // from the text after the point. totIntegers is the full width:
				         // totIntegers - totDecimals integer places and totDecimals decimal
				         // places, with no point written. Example: totIntegers 7, totDecimals 2,
				         // "123.4", fill "0" on the left: 2 fill + "123" + "4" + 1 fill gives
				         // "0012340".
				         double valueDouble = Double.parseDouble(inputValue);					  
					  
					     long intPart = (long)valueDouble;
					     String strPartInteger = String.valueOf(intPart);
					     
					     // The cast to long drops leading zeros of the integer part, so "007.5"
					     // gives "7", while the decimal digits "5" are taken from the text as
					     // written.
					     int posIni = inputValue.indexOf(CTE_STRING_PUNTO);
					     String strPartDecimal;
					     if(posIni>=0) {
					        strPartDecimal = inputValue.substring(posIni+1, inputValue.length());
					     }else {
					        strPartDecimal = "";	 
					     }
					     
					     int lengthRepeatInt;
						 int lengthRepeatDec;
					     // With no decimal digits the whole decimal part is fill.
					     if(!strPartDecimal.isEmpty()) {	 
					    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - strPartInteger.length();
							lengthRepeatDec = type.getTotDecimals() - strPartDecimal.length();
					     }else {
					    	strPartDecimal = "";
					    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - strPartInteger.length();
							lengthRepeatDec = type.getTotDecimals();
					     }			 
						
						 if(lengthRepeatInt<0) {
							 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_01.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_01.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
						 }
						 if(lengthRepeatDec<0) {
							 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_02.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_02.getDescripcion(), f.getName(), f.getType().getTotDecimals()));
						 }						
						 if(f.isDirectionFillLeft()) {
						       // Left fill puts the integer fill before the digits and the decimal
						       // fill after them; right fill puts the decimal fill and then the
						       // integer fill after the digits.
						       msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec));
						 }else {
						     msgStr.append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt));
						 }						 
					}				
				}else if(!f.getDefaultValue().isEmpty()){
				 		 String inputValue = f.getDefaultValue();
				 		
				         //validacion por regex
						 validateDecimalUnsigned(inputValue, f);
						 
					     double valueDouble = Double.parseDouble(inputValue);					  
					  
					     long intPart = (long)valueDouble;
					     String strPartInteger = String.valueOf(intPart);
					     
					     int posIni = inputValue.indexOf(CTE_STRING_PUNTO);
					     String strPartDecimal;
					     if(posIni>=0) {
					        strPartDecimal = inputValue.substring(posIni+1, inputValue.length());
					     }else {
					        strPartDecimal = "";	 
					     }
					     
					     int lengthRepeatInt;
						 int lengthRepeatDec;
					     if(!strPartDecimal.isEmpty()) {	 
					    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - strPartInteger.length();
							lengthRepeatDec = type.getTotDecimals() - strPartDecimal.length();
					     }else {
					    	strPartDecimal = "";
					    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - strPartInteger.length();
							lengthRepeatDec = type.getTotDecimals();
					     }	
					     if(lengthRepeatInt<0) {
							 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_04.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_04.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
						 }
						 if(lengthRepeatDec<0) {
							 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_05.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_05.getDescripcion(), f.getName(), f.getType().getTotDecimals()));
						 }
						 if(f.isDirectionFillLeft()) {
						       msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec));
						 }else {
						     msgStr.append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt));
						 }
				}else {						
						if (f.isRequired()) {
							throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_03.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_POSIT_03.getDescripcion(), f.getName()));
						}
						// An optional unsigned decimal with no value is totIntegers fill
						// characters.
						lengthRepeat = type.getTotIntegers();
						
						msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
				}
			break;
			case CTE_DECIMAL_CON_SIGNO:
				if(paramIn.containsKey(f.getName()) && paramIn.get(f.getName())!=null && !paramIn.get(f.getName()).isEmpty()) {
					
					   String inputValue = paramIn.get(f.getName());	
					   int lengthRepeatInt;
					   int lengthRepeatDec;
					
					   // Signed decimals work like unsigned ones with one integer place fewer for
					   // the sign. Example: totIntegers 8, totDecimals 2, "-12.5", sign last, fill
					   // "0" on the left: 8 - 2 - 1 - 2 = 3, giving "000" + "12" + "5" + "0" +
					   // "-", that is "0001250-".
					   if(inputValue.contains(f.getSymbolMinus())) {
						     //validacion por regex
							 validateDecimalSigned(inputValue, f);
							 
							 String inputValueAbsUnsigned = inputValue.replace(f.getSymbolMinus(), "");
							 double valueDoubleAbs = Math.abs(Double.parseDouble(inputValueAbsUnsigned));						 
							 long intPart = (long) valueDoubleAbs;
							 String strPartInteger = String.valueOf(intPart);
							 int posIni = inputValueAbsUnsigned.indexOf(CTE_STRING_PUNTO);							
						     
							 String strPartDecimal;
						     if(posIni>=0) {
						        strPartDecimal = inputValueAbsUnsigned.substring(posIni+1, inputValueAbsUnsigned.length());
						     }else {
						        strPartDecimal = "";	 
						     }
						     
						     if(!strPartDecimal.isEmpty()) {	 
						    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - LARGO_SIGNO_MENOS - strPartInteger.length();
								lengthRepeatDec = type.getTotDecimals() - strPartDecimal.length();
						     }else {
						    	strPartDecimal = "";
						    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - LARGO_SIGNO_MENOS - strPartInteger.length();
						    	lengthRepeatDec = type.getTotDecimals();
						     }			 
							
							 if(lengthRepeatInt<0) {
								 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_01.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_01.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
							 }
							 if(lengthRepeatDec<0) {
								 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_02.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_02.getDescripcion(), f.getName(), f.getType().getTotDecimals()));
							 }
							 
							 if(f.isDirectionMinusInLeft()) {
								 if(f.isDirectionFillLeft()) {
								         msgStr.append(f.getSymbolMinus()).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec));
								 }else {
								     msgStr.append(f.getSymbolMinus()).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt));
								 }
							 }else {
								 if(f.isDirectionFillLeft()) {
								     msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(f.getSymbolMinus());
								 }else {
								     msgStr.append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(f.getSymbolMinus());
								 }
							 }						 
						 }else {
							 
							 //validacion por regex
							 validateDecimalUnsigned(inputValue, f);
							 
							     // A positive signed decimal is checked with the unsigned pattern
							     // and gets the positive marker "0" in the sign position.
							     double valueDoubleAbs = Math.abs(Double.parseDouble(inputValue));					  
								 long intPart = (long) valueDoubleAbs;
								 String strPartInteger = String.valueOf(intPart);
								 int posIni = inputValue.indexOf(CTE_STRING_PUNTO);					     
							     String strPartDecimal;
							     if(posIni>=0) {
							        strPartDecimal = inputValue.substring(posIni+1, inputValue.length());
							     }else {
							        strPartDecimal = "";	 
							     }
							     
							     
							     if(!strPartDecimal.isEmpty()) {	 
							    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - LARGO_SIGNO_MENOS - strPartInteger.length();
									lengthRepeatDec = type.getTotDecimals() - strPartDecimal.length();
							     }else {
							    	strPartDecimal = "";
							    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - LARGO_SIGNO_MENOS - strPartInteger.length();
							    	lengthRepeatDec = type.getTotDecimals();
							     }		
							     
							     if(lengthRepeatInt<0) {
									 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_05.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_05.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
								 }
								 if(lengthRepeatDec<0) {
									 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_06.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_06.getDescripcion(), f.getName(), f.getType().getTotDecimals()));
								 }
								 if(f.isDirectionMinusInLeft()) {
									 if(f.isDirectionFillLeft()) {
									     msgStr.append(CTE_POSITIVE_SYMBOL).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec));
									 }else {
									     msgStr.append(CTE_POSITIVE_SYMBOL).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt));
									 }
								 }else {
									 if(f.isDirectionFillLeft()) {
									     msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(CTE_POSITIVE_SYMBOL);
									 }else {
									     msgStr.append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(CTE_POSITIVE_SYMBOL);
									 }
								 }								    
						  }				  
				}else if(!f.getDefaultValue().isEmpty()){
					 		 // Defaults take the same signed and positive paths as request values,
					 		 // with their own error codes.
					 		 String inputValue = f.getDefaultValue();
					 		 
					 		 int lengthRepeatInt;
							 int lengthRepeatDec;
							 
					 		 if(inputValue.contains(f.getSymbolMinus())) {
							     //validacion por regex
								 validateDecimalSigned(inputValue, f);
								 
								 String inputValueAbsUnsigned = inputValue.replace(f.getSymbolMinus(), "");
								 double valueDoubleAbs = Math.abs(Double.parseDouble(inputValueAbsUnsigned));						 
								 long intPart = (long) valueDoubleAbs;
								 String strPartInteger = String.valueOf(intPart);
								 int posIni = inputValueAbsUnsigned.indexOf(CTE_STRING_PUNTO);							
							     
								 String strPartDecimal;
							     if(posIni>=0) {
							        strPartDecimal = inputValueAbsUnsigned.substring(posIni+1, inputValueAbsUnsigned.length());
							     }else {
							        strPartDecimal = "";	 
							     }
							     
							     if(!strPartDecimal.isEmpty()) {	 
							    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - LARGO_SIGNO_MENOS - strPartInteger.length();
									lengthRepeatDec = type.getTotDecimals() - strPartDecimal.length();
							     }else {
							    	strPartDecimal = "";
							    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - LARGO_SIGNO_MENOS - strPartInteger.length();
							    	lengthRepeatDec = type.getTotDecimals();
							     }
							     
							     if(lengthRepeatInt<0) {
									 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_03.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_03.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
								 }
								 if(lengthRepeatDec<0) {
									 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_04.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_04.getDescripcion(), f.getName(), f.getType().getTotDecimals()));
								 }
								 if(f.isDirectionMinusInLeft()) {
									 if(f.isDirectionFillLeft()) {
									         msgStr.append(f.getSymbolMinus()).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec));
									 }else {
									     msgStr.append(f.getSymbolMinus()).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt));
									 }
								 }else {
									 if(f.isDirectionFillLeft()) {
									     msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(f.getSymbolMinus());
									 }else {
									     msgStr.append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(f.getSymbolMinus());
									 }
								 }
						     }else {
						    	 
						    	 //validacion por regex
								 validateDecimalUnsigned(inputValue, f);
						    	 
						    	 double valueDoubleAbs = Math.abs(Double.parseDouble(inputValue));
							     long intPart = (long) valueDoubleAbs;
							     String strPartInteger = String.valueOf(intPart);
							     
							     int posIni = inputValue.indexOf(CTE_STRING_PUNTO);						     
							     String strPartDecimal;
							     if(posIni>=0) {
							        strPartDecimal = inputValue.substring(posIni+1, inputValue.length());
							     }else {
							        strPartDecimal = "";	 
							     }
							     
							     if(!strPartDecimal.isEmpty()) {	 
							    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - LARGO_SIGNO_MENOS - strPartInteger.length();
									lengthRepeatDec = type.getTotDecimals() - strPartDecimal.length();
							     }else {
							    	strPartDecimal = "";
							    	lengthRepeatInt = type.getTotIntegers() - type.getTotDecimals() - LARGO_SIGNO_MENOS - strPartInteger.length();
							    	lengthRepeatDec = type.getTotDecimals();
							     }		
							     
							     if(lengthRepeatInt<0) {
									 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_07.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_07.getDescripcion(), f.getName(), f.getType().getTotIntegers()));
								 }
								 if(lengthRepeatDec<0) {
									 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_08.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_08.getDescripcion(), f.getName(), f.getType().getTotDecimals()));
								 }
								 if(f.isDirectionMinusInLeft()) {
									 if(f.isDirectionFillLeft()) {
									     msgStr.append(CTE_POSITIVE_SYMBOL).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec));
									 }else {
									     msgStr.append(CTE_POSITIVE_SYMBOL).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt));
									 }
								 }else {
									 if(f.isDirectionFillLeft()) {
									     msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(CTE_POSITIVE_SYMBOL);
									 }else {
									     msgStr.append(strPartInteger).append(strPartDecimal).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatDec)).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeatInt)).append(CTE_POSITIVE_SYMBOL);
									 }
								 }
						     }
							
				}else {						
							if (f.isRequired()) {
								throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_09.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_DECIMAL_NEGAT_09.getDescripcion(), f.getName()));
							}
							// An optional signed decimal with no value is the positive marker plus
							// totIntegers - 1 fill characters.
							lengthRepeat = type.getTotIntegers() - LARGO_SIGNO_MENOS;
							if(f.isDirectionMinusInLeft()) {
							    msgStr.append(CTE_POSITIVE_SYMBOL).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
							}else {
								msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(CTE_POSITIVE_SYMBOL);
							}
				}
			break;
			case CTE_CAMPO_FECHA:
				// Dates are plain text of width getLength once they match the pattern; no date
				// parsing takes place.
				if(paramIn.containsKey(f.getName()) && paramIn.get(f.getName())!=null && !paramIn.get(f.getName()).isEmpty()) {
					
						 String inputValue = paramIn.get(f.getName());
					
						 //validacion por regex
						 validateDate(inputValue, f);
						 
						 lengthRepeat = type.getLength() - inputValue.length();
						 
						 if(lengthRepeat<0) {
							 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_FECHA_01.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_FECHA_01.getDescripcion(), f.getName(), type.getLength()));
						 }
						 if(f.isDirectionFillLeft()) {							  
							  msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValue);
						 }else {
						      msgStr.append(inputValue).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
						 }						
				}else if(!f.getDefaultValue().isEmpty()){
					 	 String inputValue = f.getDefaultValue();
					
					 	 //validacion por regex
					     validateDate(inputValue, f);
					
					     lengthRepeat = type.getLength() - inputValue.length();	
					     
					     if(lengthRepeat<0) {
							 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_FECHA_02.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_FECHA_02.getDescripcion(), f.getName(), type.getLength()));
						 }
						 if(f.isDirectionFillLeft()) {
							  msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat)).append(inputValue);
						 }else {
						      msgStr.append(inputValue).append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
						 }						 
				}else {						
						if (f.isRequired()) {
							throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_FECHA_03.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_FECHA_03.getDescripcion(), f.getName()));
						}
						lengthRepeat = type.getLength();
						
						msgStr.append(StringUtils.repeat(f.getCharacterFill(), lengthRepeat));
				}
			break;
			default:
			    // A subtype without a case here is rejected, naming the subtype and the field.
			    throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_TIPO_CAMPO_ENTRADA_INDETERMINADO.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_TIPO_CAMPO_ENTRADA_INDETERMINADO.getDescripcion(), type.getSubType().getNombre(), f.getName()));
		}	
	}

	/**
	 * Metodo validacion pattern de Alphanumeric.
	 * @param inputValue String
	 * @param f FieldIn
	 * @throws BusinessException exception
	 */
	private void validateAlphanumeric(String inputValue, FieldIn f) throws BusinessException {
		 // The whole value must match the field's compiled input pattern; the message carries the
		 // value, the pattern, the field name and the format. The six validate methods differ only
		 // in their error code.
		 if(!f.getPatternFormatIn().matcher(inputValue).matches()) {
			 throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_ALFANUMERICO.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_ALFANUMERICO.getDescripcion(), inputValue, f.getPatternFormatIn().pattern(), f.getName(), f.getFormat()));
		}
	}

	/**
	 * Metodo validacion pattern de Integer unsigned.
	 * @param inputValue String
	 * @param f FieldIn
	 * @throws BusinessException exception
	 */
	private void validateIntegerUnsigned(String inputValue, FieldIn f) throws BusinessException {
		// Same full-match check, reported with the unsigned integer error code.
		if(!f.getPatternFormatIn().matcher(inputValue).matches()) {
			throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_ENTERO_POSIT.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_ENTERO_POSIT.getDescripcion(), inputValue, f.getPatternFormatIn().pattern(), f.getName(), f.getFormat()));
		}
	}

	/**
	 * Metodo validacion pattern Integer.
	 * @param inputValue String
	 * @param f FieldIn
	 * @throws BusinessException exception
	 */
	private void validateIntegerSigned(String inputValue, FieldIn f) throws BusinessException {
		// Same full-match check, reported with the signed integer error code; it is run only on
		// values holding the minus symbol.
		if(!f.getPatternFormatIn().matcher(inputValue).matches()) {
			throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_ENTERO_NEGAT.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_ENTERO_NEGAT.getDescripcion(), inputValue, f.getPatternFormatIn().pattern(), f.getName(), f.getFormat()));
		}		
	}

	/**
	 * Metodo validacion pattern Decimal unsigned.
	 * @param inputValue String
	 * @param f FieldIn
	 * @throws BusinessException exception
	 */
	private void validateDecimalUnsigned(String inputValue, FieldIn f) throws BusinessException {
		// Same full-match check, reported with the unsigned decimal error code; positive signed
		// decimals also use it.
		if(!f.getPatternFormatIn().matcher(inputValue).matches()) {
			throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_DECIMAL_POSIT.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_DECIMAL_POSIT.getDescripcion(), inputValue, f.getPatternFormatIn().pattern(), f.getName(), f.getFormat()));
		}
	}

	/**
	 * Metodo validacion pattern Decimal.
	 * @param inputValue String
	 * @param f FieldIn
	 * @throws BusinessException exception
	 */
	private void validateDecimalSigned(String inputValue, FieldIn f) throws BusinessException {
		// Same full-match check, reported with the signed decimal error code.
		if(!f.getPatternFormatIn().matcher(inputValue).matches()) {
			throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_DECIMAL_NEGAT.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_DECIMAL_NEGAT.getDescripcion(), inputValue, f.getPatternFormatIn().pattern(), f.getName(), f.getFormat()));
		}
	}

	/**
	 * Metodo validacion pattern de Fecha.
	 * @param inputValue String
	 * @param f FieldIn
	 * @throws BusinessException exception
	 */
	private void validateDate(String inputValue, FieldIn f) throws BusinessException {
		// Same full-match check, reported with the date error code.
		if(!f.getPatternFormatIn().matcher(inputValue).matches()) {
			throw new BusinessException(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_FECHA.getCodigo(), String.format(ErrorDataAccess.CICS_ERROR_TEMPL_VALID_FECHA.getDescripcion(), inputValue, f.getPatternFormatIn().pattern(), f.getName(), f.getFormat()));
		}		
	}

	/**
	 * Leer factory de configuracion.
	 * @param idFactory id Factory
	 * @return FactoryJMS factoryJMS
	 * @throws ExceptionDataAccess exception
	 */
	private FactoryJMS getFactory(String idFactory) throws ExceptionDataAccess {
		FactoryJMS factoryJMS;
		try {
			  // Casting null gives null, so an unknown id fails on the setLoggingBean call; that
			  // failure and a ClassCastException both land in the catch below.
			  factoryJMS = (FactoryJMS)getFactories().get(idFactory); 
			  // Each lookup hands this instance's logging bean to the factory before it is used.
			  factoryJMS.setLoggingBean(getLoggingBean());
		} catch (Exception e) {
			  // Every lookup failure becomes GEN_ERROR_FACTORY_NO_EXISTE, with the requested id
			  // added to the description.
			  throw new ExceptionDataAccess(DataAccessCics.class.getName(), ErrorDataAccess.GEN_ERROR_FACTORY_NO_EXISTE.getCodigo(), ErrorDataAccess.GEN_ERROR_FACTORY_NO_EXISTE.getDescripcion() + idFactory, e);
		}		
		return factoryJMS;
	}

	/**
	 * Metodo setter de request.
	 * @param request RequestMessageDTO
	 */	
	@Override
	public void setRequestMessage(RequestMessageDTO request) {
		// A request of another DTO type makes this cast throw ClassCastException; null is stored
		// as it is and later rejected by execute.
		this.requestMessageDTO = (RequestMessageCicsDTO)request;
	}
	
}
