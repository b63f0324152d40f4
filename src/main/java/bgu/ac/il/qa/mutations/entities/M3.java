/*
 * Deletes each bare statement `databaseService.borrowBook(...)` from methods named borrowBook and
 * saves the reprinted unit over the library source file. An outer visitor filters methods by name,
 * and an inner one checks each expression statement. Calls nested in a larger expression, such as
 * an assignment or a return, are never removed. The original text stays with the base class for
 * revert().
 */
package bgu.ac.il.qa.mutations.entities;

import bgu.ac.il.qa.mutations.errors.MutationException;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.visitor.ModifierVisitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public class M3 extends Mutation {

    public M3(String path) {
        super(path);
    }

    @Override
    public void mutate() throws MutationException {
        CompilationUnit compilationUnit = getCompilationUnit();

        compilationUnit.accept(new ModifierVisitor<Void>() {
            @Override
            public MethodDeclaration visit(MethodDeclaration md, Void arg) {
                if (md.getNameAsString().equals("borrowBook")) {
                    md.accept(new ModifierVisitor<Void>() {
                        @Override
                        public ExpressionStmt visit(ExpressionStmt stmt, Void arg) {
                            Expression expr = stmt.getExpression();
                            if (expr.isMethodCallExpr()) {
                                MethodCallExpr methodCall = expr.asMethodCallExpr();
                                // Requiring a scope skips an unqualified `borrowBook(...)`, which
                                // would otherwise match on the name alone, for example a recursive
                                // call.
                                if (methodCall.getNameAsString().equals("borrowBook") && methodCall.getScope().isPresent()) {
                                    Expression scope = methodCall.getScope().get();
                                    // The match is on printed text:
                                    // `databaseService.borrowBook(book, user)` qualifies, but
                                    // `this.databaseService.borrowBook(...)` prints a different
                                    // scope and does not.
                                    if (scope.toString().equals("databaseService")) {
                                        stmt.removeForced();
                                    }
                                }
                            }
                            // After a removal the visitor still descends into the detached
                            // statement, which has no further effect on the unit.
                            return (ExpressionStmt) super.visit(stmt, arg);
                        }
                    }, null);
                }
                return (MethodDeclaration) super.visit(md, arg);
            }
        }, null);

        File libraryFile = Paths.get(libraryFilePath).toFile();

        try {
            // The reprint replaces the file's whole content, whether or not any statement was
            // removed.
            FileUtils.write(libraryFile, compilationUnit.toString(), "UTF-8");
        } catch (IOException e) {
            throw new MutationException("Failed to write the mutated file", e);
        }
    }

    @Override
    public String getName() {
        return "m3";
    }
}
