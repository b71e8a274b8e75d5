package mx.torrarix.agave.token;

import com.vasco.utils.AAL2Wrap;
import com.vasco.utils.KernelParms;

import java.util.HashMap;
import java.util.List;

import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.exception.TokenServiceException;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.RequestMessageDTO;
import mx.torrarix.agave.dataaccess.ResponseMessageDTO;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;

/**
 * Clase: TokenService
 */
public class TokenService {

	/**
	 * Variable de control de la clase:TokenService
	 */
	private boolean valida;
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private String user;
	
	/**
	 * @param  token La variable que contiene la informaci&oacute;n del: token
	 * en esta variable se almacena el valor de token, el cual se obtiene de la aplicaci&oacute;n fuente.
	 */
	private String token;
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private String hostCode;
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private String token2;
	
	/**
	 * @param  numSerie La variable que contiene la informaci&oacute;n del: numSerie
	 * en esta variable se almacena el valor de numSerie, el cual se obtiene de la aplicaci&oacute;n fuente.
	 */
	private String numSerie;
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private String qryConsultaDpData;
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private String qryConsutaNumSerie;
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private String qryUpdateDpData;
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private String clase = TokenService.class.getCanonicalName();
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private String dpData;
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private final String relleno = "0";
	
	/**
	 * Variable de control de la clase:TokenService
	 */
	private byte[] bDPdata = null;
	
	/**
	 * Bean de log de la llamada en curso, para las consultas y actualizaciones de DPData
	 */
	private LoggingBean log;
	
	/**
	 * M&eacute;todo que genera la instancia de la clase: TokenService.
* @throws TokenServiceException Excepci&oacute;n de la clase TokenService
	 */
	public TokenService() throws TokenServiceException {
		super();
		init();
	}
	
	/**
	 * Carga las consultas y la bandera de validaci&oacute;n desde la configuraci&oacute;n del componente.
* @throws TokenServiceException Excepci&oacute;n de la clase TokenService
	 */
	public void init() throws TokenServiceException{
		final String componente = "cmpInterfacesToken" ;
		StringBuffer codigo	= new StringBuffer();
		StringBuffer mensaje = new StringBuffer();
		StringBuffer sbID = new StringBuffer();
		Configuracion config = Configuracion.getInstance();
		System.out.println("Inicia TokenService.init()");
		try{
			// The component entry gives the configuration identifier under which the three queries
			// and the VALIDA flag are read.
			sbID.append(config.getParametro(componente, ""));
			this.qryConsultaDpData = config.getParametro(sbID.toString(), "QUERY_CONSULTA_DPDATA");
			System.out.println("qryConsultaDpData : " + this.qryConsultaDpData);
			this.qryConsutaNumSerie = config.getParametro(sbID.toString(), "QUERY_CONSULTA_SERIE");
			System.out.println("qryConsutaNumSerie : " + this.qryConsutaNumSerie);
			this.qryUpdateDpData = config.getParametro(sbID.toString(), "QUERY_UPDATE_DPDATA");
			System.out.println("qryUpdateDpData : " + this.qryUpdateDpData);
			this.valida = Boolean.parseBoolean(config.getParametro(sbID.toString(), "VALIDA"));
			System.out.println("valida : " + this.valida);
			
			// Building the data access layer and the token library classes here makes a missing
			// library show up during start-up as NoClassDefFoundError, which is turned into
			// Toke001 below.
			errorAPIs();
	        
			// A query that resolves to the text "null" is taken as a missing configuration key,
			// and the service refuses to start.
			if (this.qryConsultaDpData.equals("null") || this.qryConsutaNumSerie.equals("null") || this.qryUpdateDpData.equals("null")){
				System.out.println("...errorAPIs");
				throw new TokenServiceException(codigo.append("Toke001").toString(), 
						mensaje.append("Alguna respuesta ha sido nula.").toString(), clase);
			}
		}catch (NoClassDefFoundError e) {
			System.out.println("Excepcion: " + e.getMessage());
			throw new TokenServiceException(codigo.append("Toke001").toString(), 
					mensaje.append("Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.").toString(), clase, e);
		}catch (Exception e) {			
			System.out.println("Excepcion: " + e.getMessage());
			throw new TokenServiceException("Toke001", 
					"Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.", clase, e);
		}
		System.out.println("Fin TokenService.init()");
	}
	
	/**
	 * Instancia las clases de acceso a datos y de las APIs de token para verificar que est&eacute;n disponibles.
	 */
	private void errorAPIs(){
		System.out.println("Inicia errorAPIs");
		
    	RequestMessageDTO req = new RequestMessageDataBaseDTO();
    	ResponseMessageDTO res = new ResponseMessageDataBaseDTO();
    	try {
			DataAccess.getInstance(req, new LoggingBean());
		} catch (ExceptionDataAccess e) {
			e.printStackTrace();
		}
		
    	RequestMessageDataBaseDTO reqDTO = new RequestMessageDataBaseDTO();
    	ResponseMessageDataBaseDTO resDTO = new ResponseMessageDataBaseDTO();
        AAL2Wrap ap = new AAL2Wrap();
        KernelParms par = new KernelParms(4, 24, 0, 0, 1, 0, 0, 0, 0, 6, 0, 100, 0, 0, 8388607, 0, 0, 0, 0);
        
        System.out.println("Fin errorAPIs");
	}
	
	/**
	 * Valida el token del usuario cuando la validaci&oacute;n est&aacute; habilitada.
	 */
	public synchronized int validaToken(LoggingBean log, String lUsuario, String lToken) throws TokenServiceException {
		int iResp = 0;
		StringBuffer codigo = new StringBuffer();
		StringBuffer mensaje = new StringBuffer();
		System.out.println("Inicia validaToken con parametros: ");
		System.out.println("log     : " + log);
		System.out.println("lUsuario: " + lUsuario);
		System.out.println("lToken  : ****");
		this.log = log;
		// When VALIDA is false no check runs at all and 0 is returned.
		if (this.valida){		
			try{
				// The user is left-padded to 8 characters with "0" before any query is built, so
				// the stored user keys must use that same form.
				this.user = validaCaracteres(8, relleno, lUsuario);
				if(lToken != null && lToken.length() > 0){
					this.setToken(lToken);
				}else{
					throw new TokenServiceException(codigo.append("Toke001").toString(), 
							mensaje.append("Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.").toString(), clase);
				}
				iResp = validaToken();
			}catch (Exception e) {
				System.out.println("Excepcion en validaToken: " + e.getMessage());
				throw new TokenServiceException("Toke001", 
						"Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.", clase, e);
			}
		}
		System.out.println("Fin validaToken");
		return iResp;
	}
		
	
	/**
	 * Verifica el token contra el DPData del usuario y guarda el DPData actualizado.
	 */
	private synchronized int validaToken() throws TokenServiceException{
		KernelParms parms = null;
		AAL2Wrap wrapper = null;
		int iResp =-1; 
		System.out.println("Inicia validaToken().........................................................");
		
		// With an empty or null user bDPdata is not reloaded, so the verify call below uses the
		// array left from an earlier call on this instance, or null on the first call.
		if(this.user != null && this.user.length() > 0){
			bDPdata = this.consultaDpData();
		}
		
		parms = new KernelParms(4, 24, 0, 0, 1, 0, 0, 0, 0, 6, 0, 100, 0, 0, 8388607, 0, 0, 0, 0);
		wrapper = new AAL2Wrap();
		
		System.out.println("token   : ****");
		System.out.println("parms   : " + parms);
		// bDPdata is passed to the library and its contents may be changed by it; the same array
		// is then saved through updateDpData.
		iResp = wrapper.AAL2VerifyPassword(bDPdata, parms, this.token, "null");
		System.out.println("iResp   : " + iResp);
		this.hostCode = wrapper.getStringReturnHostCode();
		this.dpData = new String(bDPdata);
		System.out.println("new dpData...............****");
		// DPData is persisted only when verification returned 0; any other result code is returned
		// to the caller unchanged.
		if(iResp == 0){
			// After a successful verify the result becomes the update result: 0 only if the
			// database answered DAE000, otherwise -1.
			iResp = this.updateDpData();
		}
		System.out.println("+++++++++++++++++++++++++++++   ");
		System.out.println("iResp.........." + iResp);
		System.out.println("hostCode......." + this.hostCode);
		System.out.println("Fin validaToken().....................................................");
		return iResp;
	}

	/**
	 * Sincroniza el token con el host si el n&uacute;mero de serie coincide con el registrado.
	 * @throws TokenServiceException Excepci&oacute;n de la clase TokenService
	 */
	private synchronized int sincronizaToken() throws TokenServiceException {
		int iResp = 0, iRespReset = -1, iRespSync = -1 ;
		String strSerie = "";
		KernelParms parms = null;
		AAL2Wrap wrapper = null;
		StringBuffer codigo = new StringBuffer();
		StringBuffer mensaje = new StringBuffer();
		System.out.println("Inicia sincrinzaToken");
		strSerie = this.consutaNumSerie();
		System.out.println("strSerie: " + strSerie);
		// Synchronisation runs only when the stored serial, padded to 10 characters, equals the
		// serial the caller supplied; any mismatch ends in a Toke001 exception.
		if(strSerie.equals(numSerie)){
			// bDPdata is normally already loaded by the preceding validaToken call and is reused
			// here so the sync works on the array that verification left.
			if(bDPdata == null){
				bDPdata = this.consultaDpData();
			}
			parms = new KernelParms(100, 24, 0, 0, 4, 0, 0, 0, 0, 6, 0, 100, 0, 0, 8388607, 0, 0, 0, 0);
			wrapper = new AAL2Wrap();
			System.out.println("sincronizando : " + bDPdata.toString());
			
			// The token information is reset on the array first and the host sync runs on that
			// reset array; the order matters because both calls work on the same bytes.
			iRespReset = wrapper.AAL2ResetTokenInfo(bDPdata, parms);
			iRespSync = wrapper.AAL2SyncTokenAndHost(bDPdata, parms, this.token, null, this.token2, null );
			System.out.println("sincronizando : " + bDPdata.toString());
			this.hostCode = wrapper.getStringReturnHostCode();
			this.dpData = new String(bDPdata);
			System.out.println("new dpData...............****");
			// Saving needs both the reset and the sync to return 0; otherwise the failing code is returned.
			iResp = iRespReset != 0 ? iRespReset : iRespSync;
			if(iResp == 0){
				iResp = this.updateDpData();
			}
			
			System.out.println("Fin sincrinzaToken");
			return iResp;
		}
		throw new TokenServiceException(codigo.append("Toke001").toString(), 
				mensaje.append("Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.").toString(), clase);
	}
	
	/**
	 * @param  log El par&aacute;metro que recibe la clase como informaci&oacute;n del: log
	 * en esta variable de almacena la informaci&oacute;n necesaria para ejecutar el m&eacute;todo sincronizaToken.
	 * @param  strUsuario El par&aacute;metro que recibe la clase como informaci&oacute;n del: strUsuario
	 * en esta variable de almacena la informaci&oacute;n necesaria para ejecutar el m&eacute;todo sincronizaToken.
	 * @param  strToken El par&aacute;metro que recibe la clase como informaci&oacute;n del: strToken
	 * en esta variable de almacena la informaci&oacute;n necesaria para ejecutar el m&eacute;todo sincronizaToken.
	 * @param  strToken2 El par&aacute;metro que recibe la clase como informaci&oacute;n del: strToken2
	 * en esta variable de almacena la informaci&oacute;n necesaria para ejecutar el m&eacute;todo sincronizaToken.
	 * @param  strNumSerie El par&aacute;metro que recibe la clase como informaci&oacute;n del: strNumSerie
	 * en esta variable de almacena la informaci&oacute;n necesaria para ejecutar el m&eacute;todo sincronizaToken.
	 * @throws  TokenServiceException Excepci&oacute;n que lanza la clase en caso de error.	 
	 */
	public synchronized int sincronizaToken(LoggingBean log, String strUsuario, String strToken, String strToken2, String strNumSerie) throws TokenServiceException {
		int iResp = 0;
		StringBuffer codigo = new StringBuffer();
		StringBuffer mensaje = new StringBuffer();
		System.out.println("Inicia sincrinzaToken con parametros: ");
		System.out.println("log........." + log);
		System.out.println("strUsuario.." + strUsuario);
		System.out.println("strToken....****");
		System.out.println("strToken2...****");
		System.out.println("strNumSerie." + strNumSerie);
		this.log = log;
		this.user = strUsuario;
		this.token = strToken;
		this.token2 = strToken2;
		this.numSerie = strNumSerie;
		// The public sync path pads the user before anything else, as validaToken does, because
		// the queries look up the padded form.
		this.user = validaCaracteres(8, this.relleno, this.user);
		try{
			// Synchronisation needs validation enabled and a token that is not empty; otherwise it
			// fails with Toke002 rather than returning 0.
			if(this.valida && this.token != null && this.token.length() > 0){
				this.setToken(this.token);
				iResp = this.validaToken();
				// Synchronisation runs only after the first token verifies; a non-zero verify
				// result is returned as it is.
				if(iResp == 0){
					iResp = this.sincronizaToken();
				}
			}else{
				throw new TokenServiceException(codigo.append("Toke002").toString(), 
						mensaje.append("Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.").toString(), clase);
			}
		}catch (Exception e) {
			throw new TokenServiceException("Toke002", 
					"Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.", clase, e);
		}
		System.out.println("Fin sincrinzaToken");
		return iResp;
	}
	
	/**
	 * Consulta el DPData del usuario en la base de datos.
	 * @throws TokenServiceException Excepci&oacute;n de la clase TokenService
	 */
	private byte[] consultaDpData() throws TokenServiceException{
		List<HashMap<String, Object>> lstHM = null;
		HashMap<String, Object> mapHM = null;
		StringBuffer codigo = new StringBuffer();
		StringBuffer mensaje = new StringBuffer();
		System.out.println("Inicia consultaDpData");
		try{
			// The "$" in the configured query becomes the padded user as a quoted SQL literal with
			// single quotes doubled, e.g. user 1234 becomes '00001234'.
			String query = qryConsultaDpData.replace("$", "'" + escapaComillas(this.user) + "'");
			lstHM = consulta(query);
			// Only the first row is read; an empty or null result list makes this line throw, and
			// the error is reported with code Toke003.
			mapHM = lstHM.iterator().next();
			dpData = (String) mapHM.get("DPDATA");
			System.out.println("consulta DpData..........longitud dpData........." + dpData.length());
		}catch (Exception e) {
			throw new TokenServiceException(codigo.append("Toke003").toString(), 
					mensaje.append("Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.").toString(), clase, e);
		}
		System.out.println("Fin consultaDpData");
		// The text is turned back into bytes with the platform default charset, which is the same
		// charset used when the verified array is turned back into text before the update.
		return dpData.getBytes();
	}

	/**
	 * Consulta el n&uacute;mero de serie del token del usuario, rellenado a 10 caracteres.
	 * @throws TokenServiceException Excepci&oacute;n de la clase TokenService
	 */
	private String consutaNumSerie() throws TokenServiceException{
		List<HashMap<String, Object>> lstHM = null;
		HashMap<String, Object> mapHM = null;
		StringBuffer codigo = new StringBuffer();
		StringBuffer mensaje = new StringBuffer();
		StringBuffer strSerie = new StringBuffer();
		System.out.println("Inicia consutaNumSerie");
		try{
			String query = qryConsutaNumSerie.replace("$", "'" + escapaComillas(this.user) + "'");
			lstHM = consulta(query);
			mapHM = lstHM.iterator().next();
			// The serial is left-padded with "0" to 10 characters so it can be compared with the
			// serial the caller passes in, which is not padded here and must already have that
			// length to match.
			strSerie.append(this.validaCaracteres(10, this.relleno, (String) mapHM.get("SERIALNUMBER")));
		}catch (Exception e) {
			throw new TokenServiceException(codigo.append("Toke005").toString(), 
					mensaje.append("Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.").toString(), clase, e);
		}
		System.out.println("Fin consutaNumSerie");
		return strSerie.toString();
	}
	
	/**
	 * Ejecuta una consulta de selecci&oacute;n y regresa las filas obtenidas.
	 * @throws ExceptionDataAccess Error de la capa de acceso a datos
	 */
	private List<HashMap<String, Object>> consulta(String query) throws ExceptionDataAccess{
	    RequestMessageDTO requestMessageDTO = null;
	    ResponseMessageDTO responseMessageDTO = null;
	    DataAccess dataAccess = null;
	    List<HashMap<String, Object>> lstHM = null;
	    System.out.println("Inicia consulta, query: " + query);
	    
	    requestMessageDTO = new RequestMessageDataBaseDTO();
	    ((RequestMessageDataBaseDTO)requestMessageDTO).setQuery(query);
	    ((RequestMessageDataBaseDTO)requestMessageDTO).setTypeOperation(OperacionDataBase.QUERY.getId());
	    
	    //AQUI SE EJECUTAN LAS CONSULTAS***************************
	    
	    if(requestMessageDTO != null){
			dataAccess = DataAccess.getInstance(requestMessageDTO, this.log);
			// A data access error goes to the caller, which reports it with its own code and
			// keeps it as the cause.
			responseMessageDTO = dataAccess.execute(null);
			if(responseMessageDTO != null){
				System.out.println("Code Error: " + responseMessageDTO.getCodeError());
				System.out.println("Message Error: " + responseMessageDTO.getMessageError());
			}
			lstHM = ((ResponseMessageDataBaseDTO) responseMessageDTO).getResultQuery();
			System.out.println("Respuesta............" + (lstHM == null ? null : lstHM.size() + " registro(s)"));
	    }else{
	    	System.out.println("No se ha especificado ning\ufffdn canal para probar!!!");
	    }
	    
	    System.out.println("Fin consulta");
		return lstHM;
	}
	
	/**
	 * @return  Entero de respuesta que regresa el proceso de update.
	 * @throws TokenServiceException Excepci&oacute;n de la clase TokenService
	 */
	private int updateDpData() throws TokenServiceException{
	    RequestMessageDTO requestMessageDTO = null;
	    ResponseMessageDTO responseMessageDTO = null;
	    DataAccess dataAccess = null;
	    StringBuffer codigo = new StringBuffer();
		StringBuffer mensaje = new StringBuffer();
	    List<HashMap<String, Object>> lstHM = null;
	    int iResp = -1;
	    System.out.println("Inicia updateDpData");
	    try{
		    // "$$" must be replaced before "$": replacing "$" first would also consume both
		    // characters of "$$", so the user placeholder would get two copies of the DPData
		    // literal instead of the user.
		    String query = qryUpdateDpData.replace("$$", "'" + escapaComillas(this.user) + "'");
		    // The DPData written back is the text copied from bDPdata after the verify or sync
		    // call, so the stored row reflects any changes those calls made to the array.
		    query = query.replace("$", "'" + escapaComillas(this.dpData) + "'");
		    
		    requestMessageDTO = new RequestMessageDataBaseDTO();
		    ((RequestMessageDataBaseDTO)requestMessageDTO).setQuery(query);
		    ((RequestMessageDataBaseDTO)requestMessageDTO).setTypeOperation(OperacionDataBase.UPDATE.getId());
		    
		    if(requestMessageDTO != null){
				dataAccess = DataAccess.getInstance(requestMessageDTO, this.log);
				responseMessageDTO = dataAccess.execute(null);
				if(responseMessageDTO != null){
					System.out.println("Code Error: " + responseMessageDTO.getCodeError());
					System.out.println("Message Error: " + responseMessageDTO.getMessageError());
					// Only response code DAE000 counts as a successful update; any other code
					// leaves -1.
					if(responseMessageDTO.getCodeError().trim().equals("DAE000")){
						iResp = 0;
					}
				}
				lstHM = ((ResponseMessageDataBaseDTO) responseMessageDTO).getResultQuery();
				System.out.println("Respuesta............" + lstHM);
		    }else{
		    	System.out.println("No se ha especificado ning\ufffdn canal para probar!!!");
		    }
	    }catch (Exception e) {
			throw new TokenServiceException(codigo.append("Toke007").toString(), 
					mensaje.append("Excepci\ufffdn generada durante la ejecuci\ufffdn del m\ufffdtodo.").toString(), clase, e);
		}
		
	    System.out.println("Fin updateDpData");
		return iResp;
	}
	
	/**
	 * Duplica las comillas simples para usar el valor dentro de una literal SQL.
	 */
	private String escapaComillas(String valor){
		// Doubling single quotes keeps a value inside its SQL literal, e.g. O'Hara becomes
		// O''Hara.
		return valor == null ? null : valor.replace("'", "''");
	}
	
	public String getUser() {
		return user;
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getHostCode() {
		return hostCode;
	}
	
	public void setHostCode(String hostCode) {
		this.hostCode = hostCode;
	}
	
	public String getToken2() {
		return token2;
	}
	
	public void setToken2(String token2) {
		this.token2 = token2;
	}
	
	public String getNumSerie() {
		return numSerie;
	}
	
	public void setNumSerie(String numSerie) {
		this.numSerie = numSerie;
	}
	
	public String getQryConsultaDpData() {
		return qryConsultaDpData;
	}
	
	public void setQryConsultaDpData(String qryConsultaDpData) {
		this.qryConsultaDpData = qryConsultaDpData;
	}
	
	public String getQryConsutaNumSerie() {
		return qryConsutaNumSerie;
	}
	
	public void setQryConsutaNumSerie(String qryConsutaNumSerie) {
		this.qryConsutaNumSerie = qryConsutaNumSerie;
	}
	
	public String getQryUpdateDpData() {
		return qryUpdateDpData;
	}
	
	public void setQryUpdateDpData(String qryUpdateDpData) {
		this.qryUpdateDpData = qryUpdateDpData;
	}
	
	/**
	 * Rellena el campo a la izquierda con el car&aacute;cter indicado hasta alcanzar el largo.
	 */
	private String validaCaracteres(int largo, String relleno, String campo){
		StringBuffer sbRelleno = new StringBuffer();
		int i = 0;
		System.out.println("Inicia validaCaracteres con parametros: ");
		System.out.println("largo...." + largo);
		System.out.println("relleno.." + relleno);
		System.out.println("campo...." + campo);
		// A field longer than largo is returned unchanged, never cut. A null field throws
		// NullPointerException here.
		if(campo.length() == largo){
			return campo;
		}else if(campo.length() < largo){
			// Number of fill characters needed, e.g. largo 8 and "1234" gives 4 zeros and
			// "00001234".
			i = largo - campo.length();
			for(int j = 0; j < i; j++ ){
				sbRelleno.append(relleno);
			}
		}
		System.out.println("Fin validaCaracteres");
		return sbRelleno.append(campo).toString();
	}
	
}
