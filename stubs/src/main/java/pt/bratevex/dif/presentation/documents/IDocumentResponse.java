/* Stand-in for the framework's document answer type (see README): the host writes it under its file name. */
package pt.bratevex.dif.presentation.documents;

import java.io.IOException;
import java.io.OutputStream;

public interface IDocumentResponse {

	String getFileName();

	void writeTo(OutputStream out) throws IOException;

}
