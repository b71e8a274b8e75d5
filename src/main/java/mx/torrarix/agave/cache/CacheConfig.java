package mx.torrarix.agave.cache;

/**
 * Enumeración que maneja las configuraciones para el componente de cache
 * 
 * 
 */
public enum CacheConfig {

	

    /**
     * Nombre de la configuracion <b>CACHE</b>
     */
    CORE_NOMBRE_CACHE("CACHE"),

    /**
     * Nombre de la configuracion <b>PURGA_SINCRONA</b>
     */
    ARCHIVO_PURGA_SINCRONA("TRUE"),

    /**
     * Nombre de la configuracion <b>PURGA_HILOS</b>
     */
    ARCHIVO_PURGA_HILOS("1"),

    /**
     * Nombre de la configuracion <b>PURGA_AL_ARRANQUE</b>
     */
    ARCHIVO_PURGA_AL_ARRANQUE("FALSE"),

    /**
     * Nombre de la configuracion <b>LOCALIZACION_ARCHIVO</b>
     */
    ARCHIVO_LOCALIZACION_ARCHIVO("/tmp/Arquitectura"),

    /**
     * Nombre de la configuracion <b>PURGA_AL_ARRANQUE</b>
     */
    BD_PURGA_AL_ARRANQUE("FALSE"),

    /**
     * Nombre de la configuracion <b>NOM_PREFIX_TABLA</b>
     */
    BD_NOM_PREFIX_TABLA("AGAVE"),

    /**
     * Nombre de la configuracion <b>NOM_COL_ID</b>
     */
    BD_NOM_COL_ID("ID"),

    /**
     * Nombre de la configuracion <b>NOM_COL_DATOS</b>
     */
    BD_NOM_COL_DATOS("DATA"),

    /**
     * Nombre de la configuracion <b>NOM_COL_TIME</b>
     */
    BD_NOM_COL_TIME("TIME"),

    /**
     * Nombre de la configuracion <b>TIPO_COL_ID</b>
     */
    BD_TIPO_COL_ID("VARCHAR2"),

    /**
     * Nombre de la configuracion <b>TIPO_COL_DATOS</b>
     */
    BD_TIPO_COL_DATOS("BLOB"),

    
    /**
     * Nombre de la configuracion <b>TIPO_COL_TIME</b>
     */
    BD_TIPO_COL_TIME("NUMBER"),
    
    /**
     * Nombre de la configuracion <b>NOM_JNDI</b>
     */
    BD_NOM_JNDI("ds/bdArqAgave"),

    /**
     * Nombre de la configuracion <b>NOM_CLASE_DRIVER_JDBC</b>
     */
    BD_NOM_CLASE_DRIVER_JDBC("oracle.jdbc.driver.OracleDriver"),

    /**
     * Nombre de la configuracion <b>GLOBAL_ENTRADA_PASIVA</b>
     */
    GLOBAL_ENTRADA_PASIVA("TRUE"),

    /**
     * Nombre de la configuracion <b>GLOBAL_COMPARTIDO</b>
     */
    GLOBAL_COMPARTIDO("FALSE"),

    /**
     * Nombre de la configuracion <b>GLOBAL_PRE_LEIDO</b>
     */
    GLOBAL_PRE_LEIDO("FALSE"),

    /**
     * Nombre de la configuracion <b>GLOBAL_MAX_ENTRADAS</b>
     */
    GLOBAL_MAX_ENTRADAS("-1"),

    /**
     * Nombre de la configuracion <b>GLOBAL_INTERVALO_GUARDADO</b>
     */
    GLOBAL_INTERVALO_GUARDADO("3600000"),

    /**
     * Nombre de la configuracion <b>GLOBAL_EXPIRACION</b>
     */
    GLOBAL_EXPIRACION("-1"),

    /**
     * Nombre de la configuracion <b>GLOBAL_EXPIRACION_INACTIVIDAD_MAX</b>
     */
    GLOBAL_EXPIRACION_INACTIVIDAD_MAX("-1"),

    /**
     * Nombre de la configuracion <b>USUARIO_ENTRADA_PASIVA</b>
     */
    USUARIO_ENTRADA_PASIVA("TRUE"),

    /**
     * Nombre de la configuracion <b>USUARIO_COMPARTIDO</b>
     */
    USUARIO_COMPARTIDO("FALSE"),

    /**
     * Nombre de la configuracion <b>USUARIO_PRE_LEIDO</b>
     */
    USUARIO_PRE_LEIDO("FALSE"),

    /**
     * Nombre de la configuracion <b>USUARIO_MAX_ENTRADAS</b>
     */
    USUARIO_MAX_ENTRADAS("-1"),

    /**
     * Nombre de la configuracion <b>USUARIO_INTERVALO_GUARDADO</b>
     */
    USUARIO_INTERVALO_GUARDADO("10000"),

    /**
     * Nombre de la configuracion <b>USUARIO_EXPIRACION</b>
     */
    USUARIO_EXPIRACION("-1"),

    /**
     * Nombre de la configuracion <b>USUARIO_EXPIRACION_INACTIVIDAD_MAX</b>
     */
    USUARIO_EXPIRACION_INACTIVIDAD_MAX("7200000");

    
    

    /**
     * Valor default de la configuracion
     */
    private String defaultValue;

    /**
     * Constructgor con parametros
     * 
     * @param defaultValue
     *            Valor default de la configuracion
     */
    CacheConfig(String defaultValue) {
        // Every constant carries its default as a String, so numeric and boolean settings such as
        // "3600000" or "TRUE" have to be parsed by whoever reads them. The constant name, not this
        // value, is the key that CacheConfigs looks up.
        this.defaultValue = defaultValue;
    }

    /**
     * @return regresa el valor de defaultValue
     */
    public String getDefaultValue() {
        // This is the fallback used when the configuration has no entry.
        // CacheConfigs.getConfig(CacheConfig) also writes this value back into the configuration
        // under the constant name.
        return defaultValue;
    }
}
