/* Stand-in for the framework's Excel document (see README): an HSSF workbook of one sheet that rows are appended to. */
package pt.bratevex.dif.presentation.documents;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import pt.bratevex.utils.common.IBeanAttributes;

public class DocumentResponseEXCELImpl implements IDocumentResponse {

	/**
	 * The workbook, its sheet and the rows appended so far.
	 */
	public static class ExcelDocument {

		private int                rows;

		private final HSSFWorkbook workbook = new HSSFWorkbook();

		private final HSSFSheet    sheet    = workbook.createSheet();

		/**
		 * Appends a row with a cell for each attribute of each record; the attribute "" gives an empty cell.
		 */
		public void addData(List<? extends IBeanAttributes> records, List<String> attributes) {

			for (IBeanAttributes record : records) {
				HSSFRow row = sheet.createRow(rows++);
				for (int i = 0; i < attributes.size(); i++) {
					Object value = attributes.get(i).isEmpty() ? null : record.getAttribute(attributes.get(i));
					if (value instanceof Number) {
						row.createCell(i).setCellValue(((Number) value).doubleValue());
					} else {
						row.createCell(i).setCellValue(value == null ? "" : value.toString());
					}
				}
			}
		}

		public void addObject(Object value) {

			addData(Collections.singletonList(name -> value), Collections.singletonList("value"));
		}

		public HSSFWorkbook getWorkbook() {

			return workbook;
		}
	}

	private final ExcelDocument document = new ExcelDocument();

	private final String        fileName;

	public DocumentResponseEXCELImpl(String fileName) {

		this.fileName = fileName;
	}

	public ExcelDocument getDocument() {

		return document;
	}

	@Override
	public String getFileName() {

		return fileName;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {

		document.getWorkbook().write(out);
	}

}
