package mx.torrarix.agave.cmpSMSEmail.cliente;

import mx.torrarix.agave.commons.exception.BaseException;

/**
 * Exepcion para el componente SMSEmail
 * 
 *
 */
public class SMSEmailException extends BaseException {

    /** serialVersionUID */
    private static final long serialVersionUID = -7193734868451660442L;

    /**
     * Constructor para la exception
     * @param pstrClass nombre de la clase
     * @param pstrCode codigo identificador del error
     * @param pstrMessage mensaje de error
     */
    public SMSEmailException(String pstrClass, String pstrCode, String pstrMessage) {
        // Callers usually pass an ErrorSMSEmail code and description as pstrCode and pstrMessage.
        super(pstrClass, pstrCode, pstrMessage);
    }

    /**
     * Constructor para la exception
     * @param pstrClass nombre de la clase
     * @param pstrCode codigo identificador del error
     * @param pstrMessage mensaje de error
     * @param pthrCause causa del error
     */
    public SMSEmailException(String pstrClass, String pstrCode, String pstrMessage, Throwable pthrCause) {
        // Keeps the underlying cause so the original stack trace is not lost when wrapping.
        super(pstrClass, pstrCode, pstrMessage, pthrCause);
    }

}
