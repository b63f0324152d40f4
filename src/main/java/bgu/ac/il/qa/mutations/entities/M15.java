/*
 * Removes each statement inside methods named returnBook that is a bare call
 * `databaseService.returnBook(...)`, then writes the reprinted unit back to the library source
 * file. The inner visitor sees only expression statements. A call whose result is assigned, such
 * as `boolean ok = databaseService.returnBook(id);`, is therefore kept. The scope is matched on
 * its printed text, so `this.databaseService.returnBook(...)` is not removed.
 */
package bgu.ac.il.qa.mutations.entities;

import bgu.ac.il.qa.mutations.errors.MutationException;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.visitor.ModifierVisitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public class M15 extends Mutation {
    public M15(String path) {
        super(path);
    }

    @Override
    public void mutate() throws MutationException {
        CompilationUnit compilationUnit = getCompilationUnit();

        compilationUnit.accept(new ModifierVisitor<Void>() {
            @Override
            public MethodDeclaration visit(MethodDeclaration md, Void arg) {
                if (md.getNameAsString().equals("returnBook")) {
                    md.accept(new ModifierVisitor<Void>() {
                        @Override
                        public ExpressionStmt visit(ExpressionStmt stmt, Void arg) {
                            if (stmt.getExpression().isMethodCallExpr()) {
                                MethodCallExpr callExpr = stmt.getExpression().asMethodCallExpr();
                                // Both checks are needed. The name alone would also match an
                                // unqualified call such as a recursive `returnBook(book)`, which
                                // has no scope.
                                if (callExpr.getNameAsString().equals("returnBook") && callExpr.getScope().isPresent() &&
                                        callExpr.getScope().get().toString().equals("databaseService")) {
                                    // The whole statement goes with its arguments, and every
                                    // matching call in the method is removed, not only the first.
                                    stmt.removeForced();
                                }
                            }
                            return (ExpressionStmt) super.visit(stmt, arg);
                        }
                    }, null);
                }
                return (MethodDeclaration) super.visit(md, arg);
            }
        }, null);

        File libraryFile = Paths.get(libraryFilePath).toFile();

        // Write the updated compilation unit, which now contains the mutated method, back to the original file
        try {
            // Written as UTF-8, the charset the base constructor read the file with, so revert()
            // and this write agree on encoding.
            FileUtils.write(libraryFile, compilationUnit.toString(), "UTF-8");
        } catch (IOException e) {
            throw new MutationException("Failed to write the mutated file", e);
        }
    }

    @Override
    public String getName() {
        return "m15";
    }
}
