/*
 * Holds one version of a report's layout: validity dates, stored templates, fixed and mixed
 * row/column counts, layout type and its column definitions. The columns are kept two ways. `cols`
 * is an ordered list that the flag filters scan. `columnMap` is an id lookup that is filled only
 * by `setColumnMap`, not by `setCols`. Callers use `getColsByFlag` and `getPkCols` to pick which
 * columns become form fields, grid columns or key filters.
 */
package jes.ioc.entity.uform;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Version implements Serializable {
    private static final long serialVersionUID = 7746008599556946269L;
    private static final Logger logger = Logger.getLogger(Version.class);

    private String      reportKey;
    private String      verId;
    private String      effdt;
    private String      leffdt;
    private byte[]      execlTamplate;
    private byte[]      htmlTemplate;
    private Double      fixRows;
    private Double      fixCols;
    private Double      mixRows;
    private Double      mixCols;
    private String      layoutType;
    private String      vmTemplate;
    private List<Col>   cols;
    private Map<String, Col> columnMap;

    /**
     * Builds a getter name from the flag and calls it on each column by reflection, keeping
     * columns whose result is "Y". For example, flag "list" becomes "getListFlag". A null flag or
     * an empty flag throws before the try block. If the getter does not exist, the error is logged
     * and an empty list is returned. A null `cols` gives an empty list, and each call returns a
     * new list that callers may extend.
     */
    public List<Col> getColsByFlag(String flag) {
        List<Col> colList = new ArrayList<Col>();
        if(null != this.cols) {
            String funStr = "get" + flag.toUpperCase().charAt(0) + flag.substring(1) + "Flag";
            try {
                Method method = Col.class.getMethod(funStr);
                for(Col col : this.cols) {
                    if("Y".equals(method.invoke(col))){
                        colList.add(col);
                    }
                }
            } catch (Exception e) {
                logger.error("", e);
            }
        }

        return colList;
    }

    /**
     * Same filter as `getColsByFlag("pk")` but without reflection: only columns whose pk flag is
     * exactly "Y" are kept, and a null `cols` yields an empty list.
     */
    public List<Col> getPkCols(){
        List<Col> colList = new ArrayList<Col>();
        if(null != this.cols) {
            for(Col col : this.cols) {
                if("Y".equals(col.getPkFlag())){
                    colList.add(col);
                }
            }
        }
        return colList;
    }

    public String getReportKey() {
        return reportKey;
    }

    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    public String getVerId() {
        return verId;
    }

    public void setVerId(String verId) {
        this.verId = verId;
    }

    public String getEffdt() {
        return effdt;
    }

    public void setEffdt(String effdt) {
        this.effdt = effdt;
    }

    public String getLeffdt() {
        return leffdt;
    }

    public void setLeffdt(String leffdt) {
        this.leffdt = leffdt;
    }

    public byte[] getExeclTamplate() {
        return execlTamplate;
    }

    public void setExeclTamplate(byte[] execlTamplate) {
        this.execlTamplate = execlTamplate;
    }

    public byte[] getHtmlTemplate() {
        return htmlTemplate;
    }

    public void setHtmlTemplate(byte[] htmlTemplate) {
        this.htmlTemplate = htmlTemplate;
    }

    public Double getFixRows() {
        return fixRows;
    }

    public void setFixRows(Double fixRows) {
        this.fixRows = fixRows;
    }

    public Double getFixCols() {
        return fixCols;
    }

    public void setFixCols(Double fixCols) {
        this.fixCols = fixCols;
    }

    public Double getMixRows() {
        return mixRows;
    }

    public void setMixRows(Double mixRows) {
        this.mixRows = mixRows;
    }

    public Double getMixCols() {
        return mixCols;
    }

    public void setMixCols(Double mixCols) {
        this.mixCols = mixCols;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getVmTemplate() {
        return vmTemplate;
    }

    public void setVmTemplate(String vmTemplate) {
        this.vmTemplate = vmTemplate;
    }

    public List<Col> getCols() {
        return cols;
    }

    public void setCols(List<Col> cols) {
        this.cols = cols;
    }

    /**
     * Returns null both when `setColumnMap` was never called and when the id is not present.
     */
    public Col getCol(String colId) {
        if(null != this.columnMap ) {
            return this.columnMap.get(colId);
        }else {
            return null;
        }
    }

    public Map<String, Col> getColumnMap() {
        return columnMap;
    }

    /**
     * Replaces any earlier map. A null list leaves an empty map. If two columns share an id, the
     * later one in the list wins.
     */
    public void setColumnMap(List<Col> colList) {
        this.columnMap = new HashMap<String, Col>();
        if(null != colList) {
            for(int i = 0; i < colList.size(); i++) {
                Col column = colList.get(i);
                this.columnMap.put(column.getColId(), column);
            }
        }
    }
}
