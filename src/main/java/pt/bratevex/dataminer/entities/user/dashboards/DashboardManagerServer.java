/*
 * Serves dashboard data over AJAX and as an Excel document. Areas, dashboards and indicators come
 * from the shared DashboardManager. Indicator rows come from running the indicator's SQL on its
 * area's connection. Each handler finds the area by areaID and then the indicator within it, and
 * returns null or an empty response when either is missing. Indicator queries are built by putting
 * each filter's SQL fragment in place of its named placeholder, and the Excel export reuses that
 * query method and lays its rows out in a sheet.
 */
package pt.bratevex.dataminer.entities.user.dashboards;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import pt.bratevex.dataminer.stats.Area;
import pt.bratevex.dataminer.stats.DashboardManager;
import pt.bratevex.dataminer.stats.Filter;
import pt.bratevex.dataminer.stats.FilterType;
import pt.bratevex.dataminer.stats.Indicator;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.presentation.OnDocument;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.documents.DocumentResponseEXCELImpl;
import pt.bratevex.dif.presentation.documents.IDocumentResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseComboBox;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetComboBox;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseGrid;
import pt.bratevex.dif.startup.DIFStartupConfiguration;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.StringUtils;

/**
 * Stage that serves the dashboard areas, dashboards, indicators and indicator data.
 * 
 */
@StageDefinition(
	name="DashboardManagerServer Viewer",
	service="DashboardService"
)
@View(target="ddm/user/dashboards/dashboard.jsp")
public class DashboardManagerServer {

	@Parameter
	protected String 	 areaID;

	@Context
    IDIFContext context;

	@Parameter
	protected String 	 dashboardID;

	@Parameter
	protected String 	 filterID;

	@Parameter
	protected String 	 indicatorID;

	/**
	 * Row cap for indicator data; null or 0 means no cap.
	 */
	@Parameter
	protected Long limitTopRecords;
	
	
	/**
	 * Refreshes the materialized views the requested indicator depends on
	 * 
	 * @return the result map with the success flag and, on failure, the error message
	 */
	@OnAJAX("indicatorRefresh")
	public Map<String, Object> executeDDMIndicatorRefresh() {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			Area      area      = DashboardManager.getInstance().getAreas().get(areaID);
			Indicator indicator = null;
			
			if (area != null) {
				indicator = area.getIndicators().get(indicatorID);
			}
			
			// In this case the map is returned empty, with no success key, so the caller sees
			// neither success nor failure.
			if (area == null || indicator == null || StringUtils.isBlank(indicator.getMaterializedViews())) {
				return result;
			}
			
			Connection conn = area.getConnection();
			
			// The view names form a comma-separated list, and each becomes one dbms_mview.refresh
			// call inside a single anonymous PL/SQL block; two names give begin, two refresh lines
			// and end;.
			String[] mViews = indicator.getMaterializedViews().split(",");
			
			StringBuffer procedureCall = new StringBuffer();
			
			procedureCall.append("begin\n");
			for (int i = 0; i < mViews.length; i++) {
				procedureCall.append("dbms_mview.refresh('" + mViews[i] + "', '?');\n");
			}
			procedureCall.append("end;");
			
			try (PreparedStatement statement = conn.prepareCall(procedureCall.toString())) {
				statement.execute();
			}
			// Commits after the block has run; only the statement is closed here, while the
			// connection stays with the area.
			conn.commit();
			
			result.put("success", true);
		} catch (Exception e) {
			result.put("success", false);
			result.put("errorMessage", e.getMessage());
		}
		return result;
	}

	/**
     * Returns the DDM application area list
     * 
     * @return the response with the area records
     */
    @OnAJAX("areas")
    public IJSONResponse getDDMAreas() {
    	
        JSONResponseGrid response = new JSONResponseGrid();
        String[] fields = {"id","title"};

        response.setRecords(new ArrayList<Area>(DashboardManager.getInstance().getAreas().values()), "id", fields);

        return response;
    }

    /**
     * Returns the DDM application dashboard list
     * 
     * @return the response with the dashboard records
     */
    @OnAJAX("dashboards")
    public IJSONResponse getDDMDashboards() {
    	
        JSONResponseGrid response = new JSONResponseGrid();
        String[] fields 	   	  = {"id","areaID","title","template","indicatorList"};

        Area area = DashboardManager.getInstance().getAreas().get(areaID);
        // An unknown areaID gives an empty grid rather than null.
        if (area != null) {
            response.setRecords(new ArrayList<>(area.getDashBoards().values()), "id", fields);
        }

        return response;
    }

    /**
     * Returns the DDM application indicator query results
     * 
     * @return the response with the records
     * @throws PropertyVetoException 
     * @throws SQLException 
     */
    @SuppressWarnings("unchecked")
	@OnAJAX("indicatorData")
    public IJSONResponse getDDMIndicatorData() throws SQLException, PropertyVetoException {

    	// Returns null unless both IDs are given and an area, an indicator in it and that
    	// indicator's query are all found.
    	if (areaID!= null && indicatorID != null) {

    		Area 	  area 		= DashboardManager.getInstance().getAreas().get(areaID);
    		Indicator indicator = null ;
    		String 	  query 	= null;

    		if (area != null) {
    			indicator = area.getIndicators().get(indicatorID);
    		}

    		if (indicator != null) {
    			query = indicator.getQuerySQL();
    		}

    		if ( area != null && indicator != null && query != null) {

    			String filterValueToApply = null;
    			String sqlTemplate        = null;
    			// Each filter of the indicator rewrites its placeholder, a colon followed by the
    			// filter id, either with its SQL fragment or with nothing.
    			for(Filter filter : indicator.getFilters()) {
    				
    				filterValueToApply = null;
    				sqlTemplate        = filter.getFilterSQLTemplate();
    				
    				// A request parameter named after the filter id takes precedence over the
    				// filter's default value.
    				if (context.getRequest().getParameter(filter.getId()) != null) {
    					filterValueToApply = context.getRequest().getParameter(filter.getId()).toString();
    				} else {
    					filterValueToApply = filter.getDefaultValue();
    				}
    				
    				// A boolean filter applies only when its value is true in any letter case; any
    				// other value, null included, drops its fragment. A date filter wraps :value
    				// in to_date with format yyyy-mm-dd and cuts everything from the first T, so a
    				// date-time value keeps just its date part.
    				if (filter.getType() == FilterType.BOOLEAN && !"true".equalsIgnoreCase(filterValueToApply)) {
    					filterValueToApply = null;
    				} else if (filter.getType() == FilterType.DATE && filterValueToApply != null) {
    					sqlTemplate = sqlTemplate.replaceAll("\\:value", "to_date(':value','yyyy-mm-dd')");
    					filterValueToApply = filterValueToApply.replaceAll("T.*", "");
    				}

    				// Example: with template and code = ':value' and value A'B, the fragment
    				// becomes and code = 'A''B' and replaces every :code in the query; with no
    				// value, :code is simply deleted. quoteReplacement stops $ and \ in the values
    				// from being read as group references.
    				if (filterValueToApply == null) {
    					query = query.replaceAll("\\:" + filter.getId(), "");
    				} else {
    					String filterSQL = sqlTemplate.replaceAll("\\:value", Matcher.quoteReplacement(toSQLStringContent(filterValueToApply)));
    					query = query.replaceAll("\\:" + filter.getId(), Matcher.quoteReplacement(filterSQL));
    				}
    				
    			}

    			// With limitTopRecords 10 the query becomes select * from (query) where rownum <=
    			// 10; null or 0 leaves it unchanged.
    			if (limitTopRecords != null && limitTopRecords != 0L) {
    				query = "select * from (" + query + ") where rownum <= " + limitTopRecords;
    			}

    			// The final SQL, with all filters applied, is logged only in developer mode.
    			if (DIFStartupConfiguration.getDeveloperMode()) {
    				DIFLogger.getLogger().info(query);
    			}

            	SQLDataSet dataSet = new SQLDataSet(area.getConnection(), query, SQLDialect.ORACLE);
    			dataSet.setIgnoreDevelopmentErrors(true);
            	
            	return new JSONResponseDataSetGrid(dataSet);
    		}
    		
    	}
    	
        return null;
    }
    
    
    /**
     * Returns the DDM application indicator query results as an Excel document
     * 
     * @return the Excel document with the records
     * @throws PropertyVetoException 
     * @throws SQLException 
     */
    @SuppressWarnings("unchecked")
    @OnDocument("indicatorDataExcel")
    public IDocumentResponse getDDMIndicatorDataInEXCEL() throws SQLException, PropertyVetoException {

    	// Runs the same lookup and filter substitution; a non-null result means areaID and
    	// indicatorID resolved just above, which the lookups below rely on.
    	IJSONResponse indicatorData = getDDMIndicatorData();
    	if (indicatorData == null) {
    		return null;
    	}
    	List<GenericBeanAttributes> data = indicatorData.getRawData(context).getResults();
    	
    	Area 	  area 		= DashboardManager.getInstance().getAreas().get(areaID);
    	Indicator indicator = area.getIndicators().get(indicatorID);
    	// Column attributes are an empty name, key, desc, then one value field per series, so two
    	// series give five names.
    	String 	  attrs[] 	= new String[indicator.getSeries().size() + 3]; 
    	
    	attrs[0] = ""; attrs[1] = "key"; attrs[2] = "desc";
    	for (int i = 0; i < indicator.getSeries().size(); i++) {
    		attrs[i+3] = indicator.getSeries().get(i).getValueField();
    	}    	

		DocumentResponseEXCELImpl excelResponse = new DocumentResponseEXCELImpl("data.xls");
		excelResponse.getDocument().addObject("");
		excelResponse.getDocument().addObject("");
		excelResponse.getDocument().addData(data, Arrays.asList(attrs));
    	
		HSSFWorkbook workbook = excelResponse.getDocument().getWorkbook();
		HSSFSheet    sheet 	  = workbook.getSheetAt(0);
		
		HSSFCellStyle style = workbook.createCellStyle();
        style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		
        // Row 1 holds the header, in the same order as attrs: Id over the key column, the
        // indicator's description title over the desc column, and each series' unit name from
        // column 3 on.
        HSSFRow     titleRow   = sheet.createRow(1);
    	HSSFCell    cell	   = titleRow.createCell(1);
        cell.setCellStyle(style);
      	cell.setCellValue( new HSSFRichTextString("Id"));

        cell	   = titleRow.createCell(2);
        cell.setCellStyle(style);
      	cell.setCellValue( new HSSFRichTextString(indicator.getDescriptionTitle()));
        
		// Column 0 matches the empty attribute, so it is given a fixed small width, counted in
		// 1/256 of a character.
		sheet.setColumnWidth(0, 1000);
		sheet.autoSizeColumn(1);
		sheet.autoSizeColumn(2);
    	
        for (int i = 0; i < indicator.getSeries().size(); i++) {
        	cell	   = titleRow.createCell(i+3);
            cell.setCellStyle(style);
          	cell.setCellValue(new HSSFRichTextString(indicator.getSeries().get(i).getUnitName()));
            
          	sheet.autoSizeColumn(i+3);
    	}    	
        
    	return excelResponse;
    }

    /**
     * Returns the DDM application indicator filter LOV query results
     * 
     * @return the response with the records
     * @throws PropertyVetoException 
     * @throws SQLException 
     */
    @OnAJAX("indicatorFilterLOVData")
    public IJSONResponse getDDMIndicatorFilterLOVData() throws SQLException, PropertyVetoException {

    	// Returns null unless all three IDs are given, the area and indicator exist, and a filter
    	// id equals filterID ignoring case.
    	if (areaID!= null && indicatorID != null && filterID != null) {

    		Area 	  area 		= DashboardManager.getInstance().getAreas().get(areaID);
    		Indicator indicator = null ;

    		if (area != null) {
    			indicator = area.getIndicators().get(indicatorID);
    		}

    		if (area != null && indicator != null && filterID != null) {

    			for(Filter filter : indicator.getFilters()) {
    				if (filter.getId().equalsIgnoreCase(filterID)) {
	    				// Sources are tried in order: a prebuilt dataset, then fixed LOV items,
	    				// then an LOV query run on the area's connection and shown by its value
	    				// column. A matching filter with none of these yields null.
	    				if (filter.getFilterDataset() != null) {
	    					return new JSONResponseDataSetComboBox(filter.getFilterDataset(), filter.getDataSetDescField());
	    				} else if (filter.getLovItems() != null){
	    					JSONResponseComboBox response = new JSONResponseComboBox();
	    		            response.setRecords(filter.getLovItems());
	    		            return response;
	    				} else if (filter.getLovQuerySQL() != null) {
	    			    	SQLDataSet dataSet = new SQLDataSet(area.getConnection(), filter.getLovQuerySQL(), SQLDialect.ORACLE);
	    					return new JSONResponseDataSetComboBox(dataSet, "value");
	    				} else {
	    					return null;
	    				}
    				}
    			}
    		}
    	}
    	
        return null;
    }


    /**
     * Escapes a value for use inside an SQL string literal
     * 
     * @param value the value to escape
     * @return the value with its single quotes doubled
     */
    private static String toSQLStringContent(String value) {
        // Doubling quotes keeps a filter value inside a quoted ':value' literal, so A'B becomes
        // A''B; only filter values pass through here, not templates or queries.
        return value.replace("'", "''");
    }

    /**
     * Returns the DDM application indicator list
     * 
     * @return the response with the indicators
     */
    @OnAJAX("indicators")
    public IJSONResponse getDDMIndicators() {
    	
        JSONResponseGrid response = new JSONResponseGrid();
        String[] fields 	   	  = {"id","title","description","groupTitle","chartTypes","descriptionTitle","legend","title","unitNames","unitDescriptions"
        		,"valueFields","unitSuffix","filters","xAxisTitle","yAxisTitle","limitTopRecords","dataSourceDescription","materializedViews"};

        Area area = DashboardManager.getInstance().getAreas().get(areaID);
        // As in the dashboard list, an unknown areaID yields an empty grid.
        if (area != null) {
            response.setRecords(new ArrayList<Indicator>(area.getIndicators().values()), "id", fields);
        }

        return response;
    }

}
