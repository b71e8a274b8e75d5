/*
 * Stand-in (sustituto) del runtime de servicios web de IBM (com.ibm.ws.webservices), que no esta
 * en Maven Central: solo los miembros que llaman los clientes generados de cmpSMSEmail.cliente; el
 * trabajo SOAP lo hace Apache Axis 1.4.
 */
package com.ibm.ws.webservices.engine.encoding.ser;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.DeserializerImpl;
import org.apache.axis.encoding.Target;
import org.apache.axis.encoding.ser.SimpleDeserializer;
import org.apache.axis.message.SOAPHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.utils.QNameTable;

/**
 * Deserializador de un bean dentro del analisis SAX de Axis: crea el valor con createValue(), da
 * cada atributo a tryAttributeSetFromString y el texto de cada elemento hijo a
 * tryElementSetFromString (o a tryElementSetFromObject si el elemento es nulo o no lo toma el
 * anterior). Los nombres llegan de QNameTable, asi que se comparan con ==.
 */
public abstract class BeanDeserializer extends DeserializerImpl {

    /**
     * Crea el deserializador.
     *
     * @param javaType clase del bean (la crea createValue)
     * @param xmlType tipo XML del bean; queda como tipo por omision
     * @param typeDesc descripcion del tipo; no se consulta
     */
    public BeanDeserializer(Class<?> javaType, QName xmlType, TypeDesc typeDesc) {
        super();
        setDefaultType(xmlType);
    }

    /**
     * Crea el bean vacio en value.
     */
    public abstract void createValue();

    /**
     * Asigna el texto de un elemento hijo.
     *
     * @param qName nombre del elemento
     * @param strValue texto del elemento
     * @return true si el elemento es del bean
     */
    protected abstract boolean tryElementSetFromString(QName qName, String strValue);

    /**
     * Asigna el valor de un atributo.
     *
     * @param qName nombre del atributo
     * @param strValue valor del atributo
     * @return true si el atributo es del bean
     */
    protected abstract boolean tryAttributeSetFromString(QName qName, String strValue);

    /**
     * Asigna un elemento hijo que no tomo tryElementSetFromString (o nulo).
     *
     * @param qName nombre del elemento
     * @param objValue valor del elemento, null si es nulo
     * @return true si el elemento es del bean
     */
    protected abstract boolean tryElementSetFromObject(QName qName, Object objValue);

    /**
     * Asigna un elemento hijo repetido; los hijos se leen como texto, asi que este paso no llega.
     *
     * @param qName nombre del elemento
     * @param listValue valores del elemento
     * @return true si el elemento es del bean
     */
    protected abstract boolean tryElementSetFromList(QName qName, List listValue);

    /**
     * Al abrir el elemento del bean crea el valor y asigna sus atributos.
     *
     * @param namespace espacio de nombres del elemento
     * @param localName nombre local del elemento
     * @param prefix prefijo del elemento
     * @param attributes atributos del elemento
     * @param context contexto de Axis
     * @throws SAXException no se lanza
     */
    @Override
    public void onStartElement(String namespace, String localName, String prefix, Attributes attributes,
            DeserializationContext context) throws SAXException {
        createValue();
        for (int i = 0; i < attributes.getLength(); i++) {
            tryAttributeSetFromString(QNameTable.createQName(attributes.getURI(i), attributes.getLocalName(i)),
                    attributes.getValue(i));
        }
    }

    /**
     * Lee cada elemento hijo como texto y lo asigna al bean cuando termina.
     *
     * @param namespace espacio de nombres del hijo
     * @param localName nombre local del hijo
     * @param prefix prefijo del hijo
     * @param attributes atributos del hijo
     * @param context contexto de Axis
     * @return deserializador del texto del hijo
     * @throws SAXException no se lanza
     */
    @Override
    public SOAPHandler onStartChild(String namespace, String localName, String prefix, Attributes attributes,
            DeserializationContext context) throws SAXException {
        final QName nombre = QNameTable.createQName(namespace, localName);
        SimpleDeserializer texto = new SimpleDeserializer(String.class, Constants.XSD_STRING);
        texto.registerValueTarget(new Target() {
            @Override
            public void set(Object valor) throws SAXException {
                asignaElemento(nombre, valor);
            }
        });
        addChildDeserializer(texto);
        return texto;
    }

    /**
     * Asigna el valor de un elemento hijo con los metodos del deserializador generado.
     *
     * @param nombre nombre del elemento
     * @param valor texto del elemento, null si es nulo
     * @throws SAXException si el elemento no es del bean
     */
    private void asignaElemento(QName nombre, Object valor) throws SAXException {
        if (valor instanceof String && tryElementSetFromString(nombre, (String) valor)) {
            return;
        }
        if (!tryElementSetFromObject(nombre, valor)) {
            throw new SAXException("Elemento no esperado en " + getDefaultType() + ": " + nombre);
        }
    }
}
