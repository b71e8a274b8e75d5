/*
 * Each constant holds an integer size. Within each group, the per-field values add up to that
 * group's TOTAL_LENGTH constant.
 */
package mx.torrarix.agave.dataaccess.util.parser;

public enum ConstantesHeaderEnum {

	/**
	 * The eleven PS7 values below sum to 32: 4+8+4+4+1+5+1+1+2+1+1.
	 */
	CTE_PS7_TOTAL_LENGTH(32),
	CTE_PS7_01_TERMINAL(4),
	CTE_PS7_02_USR390(8),
	CTE_PS7_03_TRXNAME(4),
	CTE_PS7_04_LONG_TRAMA(4),
	CTE_PS7_05_GSTCMT(1),
	CTE_PS7_06_NUMBSEQ(5),
	CTE_PS7_07_TYPEHEAD(1),
	CTE_PS7_08_TYPEPROC(1),
	CTE_PS7_09_KEYFUNC(2),
	CTE_PS7_10_INDPAPERDOC(1),
	CTE_PS7_11_INDPREFORMAT(1),	
	
	/**
	 * The twelve PS8 values below sum to 145: 3+16+8+24+2+20+2+2+4+8+20+36.
	 */
	CTE_PS8_TOTAL_LENGTH(145),
	CTE_PS8_01_CODCANAL(3),
	CTE_PS8_02_IP(16),
	CTE_PS8_03_IDTRANSAC(8),
	CTE_PS8_04_NUTC(24),
	CTE_PS8_05_TYPECLIENT(2),
	CTE_PS8_06_IDCLIENT(20),
	CTE_PS8_07_TYPEAUTH(2),
	CTE_PS8_08_TYPESIGN(2),
	CTE_PS8_09_CODEAPP(4),
	CTE_PS8_10_MSGVERSION(8),
	CTE_PS8_11_USEINFRA(20),
	CTE_PS8_12_DATAAPP(36);
	
	private Integer codigo;
	
	ConstantesHeaderEnum(Integer codigo) {
        this.codigo = codigo;
    }

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}
	
}
