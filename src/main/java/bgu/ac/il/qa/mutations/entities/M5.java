/*
 * Removes each if statement inside methods named getBookByISBN whose condition is a unary operator
 * applied directly to an `isISBNValid(...)` call, then rewrites the library source file from the
 * edited tree. The whole statement goes, body included. A guard like `if (!isISBNValid(isbn))
 * throw ...;` therefore disappears, and the method runs on without the check. Any unary operator
 * passes the test, not only `!`, and a condition that joins the call with other terms is kept.
 */
package bgu.ac.il.qa.mutations.entities;

import bgu.ac.il.qa.mutations.errors.MutationException;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.visitor.ModifierVisitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public class M5 extends Mutation {
    public M5(String path) {
        super(path);
    }

    @Override
    public void mutate() throws MutationException {
        CompilationUnit compilationUnit = getCompilationUnit();

        compilationUnit.accept(new ModifierVisitor<Void>() {
            @Override
            public MethodDeclaration visit(MethodDeclaration md, Void arg) {
                if (md.getNameAsString().equals("getBookByISBN")) {
                    md.accept(new ModifierVisitor<Void>() {
                        @Override
                        public IfStmt visit(IfStmt stmt, Void arg) {
                            // Only a unary condition that wraps a method call is looked at; one
                            // such as "!flag" is left alone.
                            if (stmt.getCondition().isUnaryExpr() && stmt.getCondition().asUnaryExpr().getExpression().isMethodCallExpr()) {
                                // `!(isISBNValid(isbn))` wraps the call in parentheses, so its
                                // operand is not a method call and it is not matched.
                                MethodCallExpr methodCallExpr = stmt.getCondition().asUnaryExpr().getExpression().asMethodCallExpr();
                                // The call's scope is not checked, so
                                // `validator.isISBNValid(isbn)` matches just as an unqualified
                                // call does.
                                if (methodCallExpr.getNameAsString().equals("isISBNValid")) {
                                    stmt.removeForced();
                                }
                            }
                            return (IfStmt) super.visit(stmt, arg);
                        }
                    }, null);
                }
                return (MethodDeclaration) super.visit(md, arg);
            }
        }, null);

        // The write below runs whether or not any if was removed, so the file is reformatted by
        // the printer either way.
        File libraryFile = Paths.get(libraryFilePath).toFile();
        try {
            FileUtils.write(libraryFile, compilationUnit.toString(), "UTF-8");
        } catch (IOException e) {
            throw new MutationException("Failed to write the mutated file", e);
        }
    }

    @Override
    public String getName() {
        return "m5";
    }
}
